/*
 * Shows parental-control information with a contact number and lets the user dial it. onCreate
 * puts the number into a format string resource and renders it as HTML. The call button, wired by
 * ButterKnife, opens the dialer with that number.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.R;

public class ParentalControlActivity extends BasicActivity {

    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvEnable)
    TextView tvEnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control);
        ButterKnife.bind(this);
        setTitle(R.string.STR_PARENTAL_CONTROL);

        // The resource holds one placeholder that receives the number; Html.fromHtml then renders
        // any markup in the text.
        String contact = String.format(getString(R.string.STR_DO_PARENTAL_CONTROL), "+65 5550 0100");
        tvContact.setText(Html.fromHtml(contact));
        MemberAcountInfo.getInstance();
        tvEnable.setText(getString(R.string.STR_PARENTAL_CTRL_TITLE));

    }

    @OnClick(R.id.btnCall)
    public void OnCallClick(View view) {
        String number = "+65 5550 0100";
        // Strips spaces, so "+65 5550 0100" becomes "+6555500100" for the tel: URI. ACTION_DIAL
        // only pre-fills the dialer and does not place the call.
        number = number.replace(" ", "");

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
}
