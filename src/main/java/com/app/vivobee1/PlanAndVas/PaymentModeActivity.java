/*
 * Lets the user pick between an auto-renew and a one-time payment mode. Each radio button's click
 * handler outlines its own row, clears the other row's background and unchecks the other button,
 * so the two work as a single choice.
 */
package com.app.vivobee1.PlanAndVas;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioButton;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class PaymentModeActivity extends BasicActivity {

    /**
     * Each button is checked and unchecked by hand in the click handlers below, so only one of the
     * pair is checked after any click.
     */
    private RadioButton radioAutoRenew, radioOneTime;

    private ConstraintLayout autoRennewLayout, oneTimeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_mode);

        initView();

    }

    private void initView() {
        radioAutoRenew = findViewById(R.id.radioAutoRenew);
        radioOneTime = findViewById(R.id.radioOneTimePayment);
        autoRennewLayout = findViewById(R.id.autoRenuewLayout);
        oneTimeLayout = findViewById(R.id.oneTimePaymentLayout);
        // The highlight order matters: this row gets the outlined drawable and the other row goes
        // transparent, so the outline only ever marks the selected mode.
        radioAutoRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRennewLayout.setBackground(getResources().getDrawable(R.drawable.otp_box_background));
                oneTimeLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                radioAutoRenew.setChecked(true);
                radioOneTime.setChecked(false);
            }
        });

        // Mirrors the auto-renew handler, with the roles of the two rows and buttons swapped.
        radioOneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneTimeLayout.setBackground(getResources().getDrawable(R.drawable.otp_box_background));
                autoRennewLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                radioAutoRenew.setChecked(false);
                radioOneTime.setChecked(true);
            }
        });
    }
}
