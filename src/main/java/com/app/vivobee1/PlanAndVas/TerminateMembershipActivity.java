/*
 * Shows the membership termination notice: HTML-formatted no-refund tips, a contact line with a
 * fixed phone number, and the renew date formatted as the termination date. The call button opens
 * the dialer with that same number.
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

import java.text.SimpleDateFormat;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class TerminateMembershipActivity extends BasicActivity {
    @BindView(R.id.tvNoRefund)
    TextView tvNoRefund;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminate_membership);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // content that was just set.
        ButterKnife.bind(this);

        setTitle(R.string.STR_TERMINATE_MEMBERSHIP);

        String tips = getString(R.string.STR_TERMINATE_MEMBERSHIP_TIPS);
        // Html.fromHtml renders markup in the string resource instead of showing it as literal
        // text.
        tvNoRefund.setText(Html.fromHtml(tips));

        tips = String.format(getString(R.string.STR_TERMINATE_MEMBERSHIP_NUMBER_TIPS), "+65 6555 0100");
        tvContact.setText(tips);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy, HH:mm:ss", Locale.US);
        // This needs a MemberAcountInfo instance to exist. Its renew date is shown with day, short
        // month, year and time in the US locale.
        String s = DateTime.dateTimeString(DateTime.parseDateFromServer(MemberAcountInfo.getInstance().getRenewDate()), simpleDateFormat);
        s = String.format(getString(R.string.STR_TERMINATE_DATE), s);
        tvDate.setText(s);
    }

    @OnClick(R.id.btnCall)
    public void OnCallClick(View view) {
        // Spaces are removed before building the tel: URI. ACTION_DIAL only fills in the dialer
        // and does not place the call.
        final String phoneNumber = "+65 6555 0100".replace(" ", "");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
