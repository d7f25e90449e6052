/*
 * Card showing one mobile plan: its name plus data, local call, IDD call and SMS usage. Each usage
 * appears as text from the Plan's own formatters and as a progress bar of the share remaining.
 * setPlan fills the name and the four usage rows and dereferences the plan without a check, so it
 * needs a non-null Plan.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.vivobee.R;
import com.app.vivobee1.Data.Plan;

public class PlanView extends ConstraintLayout {

    TextView tvPlanName;
    TextView tvActive;
    TextView tvReload;
    TextView tvData;
    ProgressBar pbData;
    TextView tvLocalCall;
    ProgressBar pbLocalCall;
    TextView tvIDDCall;
    ProgressBar pbIDD;
    TextView tvSMSCall;
    ProgressBar pbSMS;

    public PlanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_plan, this);

        tvPlanName = (TextView) findViewById(R.id.tvPlanName);
        tvActive = (TextView) findViewById(R.id.tvActive);
        tvReload = (TextView) findViewById(R.id.tvReload);
        tvData = (TextView) findViewById(R.id.tvData);
        pbData = (ProgressBar) findViewById(R.id.pbData);
        tvLocalCall = (TextView) findViewById(R.id.tvLocalCall);
        pbLocalCall = (ProgressBar) findViewById(R.id.pbLocalCall);
        tvIDDCall = (TextView) findViewById(R.id.tvIDDCall);
        pbIDD = (ProgressBar) findViewById(R.id.pbIDD);
        tvSMSCall = (TextView) findViewById(R.id.tvSMSCall);
        pbSMS = (ProgressBar) findViewById(R.id.pbSMS);

        // Each bar gets its own drawable so the four allowances look different.
        pbData.setProgressDrawable(getResources().getDrawable(R.drawable.progress_data));
        pbLocalCall.setProgressDrawable(getResources().getDrawable(R.drawable.progress_local_call));
        pbIDD.setProgressDrawable(getResources().getDrawable(R.drawable.progress_idd_call));
        pbSMS.setProgressDrawable(getResources().getDrawable(R.drawable.progress_sms));
    }

    /**
     * Sets the text from Plan's string methods and sets each bar to the remaining amount as a
     * whole percentage of the total.
     */
    public void setPlan(Plan plan) {
        tvPlanName.setText(plan.name);
        tvData.setText(plan.getDataString());
        tvLocalCall.setText(plan.getLocalCallString());
        tvIDDCall.setText(plan.getIDDCallString());
        tvSMSCall.setText(plan.getSMSString());
        // Integer percentage of what is left, e.g. 30 remaining of 120 gives 25; a zero or
        // negative remainder shows an empty bar and skips the division.
        pbData.setProgress(plan.dataRemain > 0 ? plan.dataRemain * 100 / plan.dataTotal : 0);
        pbLocalCall.setProgress(plan.localCallRemain > 0 ? plan.localCallRemain * 100 / plan.localCallTotal : 0);
        pbIDD.setProgress(plan.IDDCallRemain > 0 ? plan.IDDCallRemain * 100 / plan.IDDCallTotal : 0);
        pbSMS.setProgress(plan.SMSRemail > 0 ? plan.SMSRemail * 100 / plan.SMSTotal : 0);
    }
}
