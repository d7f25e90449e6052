/*
 * Shows number port-in instructions, with a support phone number inserted into a tip template.
 * Tapping the call button opens the dialer prefilled with that same number.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class NumberPortInActivity extends BasicActivity {
    @BindView(R.id.tvContact)
    TextView tvContact;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_port_in);
        ButterKnife.bind(this);
        setTitle(R.string.STR_NUMBER_PORT_IN);
        String tips= String.format(getString(R.string.STR_NUMBER_PORT_IN_TIPS),"+65 6555 0100");
        tvContact.setText(tips);
    }
    @OnClick(R.id.btnCall)
    public void OnCallClick(View v){
        String phoneNumber="+65 6555 0100";
        // Spaces are stripped so the tel: URI holds only the plus sign and digits. ACTION_DIAL
        // opens the dialer without placing the call.
        phoneNumber=phoneNumber.replace(" ","");
        Intent intent = new Intent(Intent.ACTION_DIAL);// 跳转到拨号界面
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
}
