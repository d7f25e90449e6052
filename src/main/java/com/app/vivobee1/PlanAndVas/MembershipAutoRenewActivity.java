/*
 * Shows and toggles the membership auto-renew setting. onCreate binds the views, draws them from
 * the cached MemberAcountInfo singleton, and then asks the server for the current status. The save
 * button sends a renew request. Both replies pass through deal, which writes the result into the
 * singleton and redraws through change; only a save also broadcasts the change and sets
 * MySimAcountActivity.isSettingsChanged.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.RenewInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class MembershipAutoRenewActivity extends BasicActivity {

    @BindView(R.id.chEnable)
    CheckBox chEnable;
    @BindView(R.id.tvDateTips)
    TextView tvDateTips;
    @BindView(R.id.tvTextTips)
    TextView tvTextTips;
    @BindView(R.id.tvEnable)
    TextView tvEnable;
    @BindView(R.id.btnSave)
    Button btnSave;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_auto_renew);

        // Binding must happen before initView, which reads bound fields such as chEnable, btnSave
        // and the text views.
        ButterKnife.bind(this);
        setTitle(R.string.STR_MEMBERSHIP_AUTO_RENEW);

        initView();
        // The view is first drawn from cached state, and this request redraws it when the server
        // replies.
        requestRenewStatus();
    }

    private void initView() {
        MemberAcountInfo memberAcountInfo = MemberAcountInfo.getInstance();
        // The checkbox is disabled here and hidden in change, so it only mirrors state while the
        // button and text views show it to the user.
        chEnable.setEnabled(false);
        change(memberAcountInfo.isRenewEnable());

        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRenew();
            }
        });
    }

    /**
     * Redraws for an on or off state. The button always offers the opposite action: it reads ON
     * when renewal is off or the plan has expired, and OFF otherwise.
     */
    private void change(boolean isChecked) {

        chEnable.setChecked(isChecked);
        chEnable.setVisibility(View.GONE);
        MemberAcountInfo memberAcountInfo = MemberAcountInfo.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy, HH:mm:ss", Locale.US);
        // Expiry wins over the checked state. An expired account shows the off layout even when
        // renewal is on, and its save button is disabled.
        if(memberAcountInfo.isExpired() || !isChecked){
            if(memberAcountInfo.isExpired()){
                btnSave.setEnabled(false);
            }
            btnSave.setText(R.string.STR_ON_LABEL);
            tvEnable.setText(String.format(getString(R.string.STR_RENEW_TITLE), getString(R.string.STR_OFF_LABEL)));
            // The off state shows the renew date, while the on state below shows the plan expiry
            // date. Both are parsed from the server string and reformatted with the US-locale
            // pattern above.
            String date = DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getRenewDate()),sdf);
            date = String.format(getString(R.string.STR_RENEW_DATE_EXPIRED),date);
            tvDateTips.setText(date);
            tvDateTips.setTextColor(getResources().getColor(R.color.colorTerminateShipTis));

            tvTextTips.setText(R.string.STR_RENEW_TEXT_NORMAL);
        }else{
            btnSave.setText(R.string.STR_OFF_LABEL);
            tvEnable.setText(String.format(getString(R.string.STR_RENEW_TITLE), getString(R.string.STR_ON_LABEL)));
            String date = DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getSIMPlanExpiryDate()),sdf);
            date = String.format(getString(R.string.STR_RENEW_DATE_NORMAL),date);
            tvDateTips.setText(date);
            tvDateTips.setTextColor(getResources().getColor(R.color.colorNormalText));

            String mystr = getString(R.string.STR_RENEW_TEXT_EXPIRED);
            // The currency symbol is put in front of the format pattern. The price string is
            // parsed as a float and rounded to two decimals, so "9.5" fills the pattern as "9.50".
            // A non-numeric price makes Float.valueOf throw NumberFormatException.
            String str = String.format(AppRepository.getCurrencySymbol() + mystr,String.format("%.2f",Float.valueOf(memberAcountInfo.getSIMPlanPrice())));
            tvTextTips.setText(Html.fromHtml(str));
        }
    }

    MemberAcountInfo MymemberAcountInfo;
    /**
     * Applies a server RenewInfo. The flag and date must be stored in the singleton before change
     * reads them. isChangeSave is true only for a reply to the user's save.
     */
    private void deal(RenewInfo info, boolean isChangeSave ) {
        MemberAcountInfo memberAcountInfo = MemberAcountInfo.getInstance();
        memberAcountInfo.setRenewEnable(info.isAutoRenewal());
        memberAcountInfo.setRenewDate(info.getDate());

        chEnable.setChecked(info.isAutoRenewal());
        MymemberAcountInfo = memberAcountInfo;
        change(info.isAutoRenewal());

        // notify listeners that the renew setting was changed
        if(isChangeSave) {
            // The broadcast carries only the action string, so a receiver must read the new state
            // from elsewhere.
            Intent broadcastIntent = new Intent("renewChangeRequest");
            sendBroadcast(broadcastIntent);
        }
    }

    private void requestRenewStatus() {
        Network.getInstance().requestRenewStatus(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null reply is ignored without a message, so the view stays as initView drew
                // it.
                if (object == null) {
                    return;
                }
                RenewInfo info = (RenewInfo) object;
                deal(info,false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the server's message is shown and nothing is redrawn.
                showToast(errorMsg);
            }
        }, this);
    }

    private void requestRenew() {
        Network.getInstance().requestRenew(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) {
                    return;
                }
                // The static flag is raised only after a save reply that is not null.
                MySimAcountActivity.isSettingsChanged = true;
                RenewInfo info = (RenewInfo) object;
                deal(info,true);
                showToast(R.string.STR_CHANGE_SAVE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }
}
