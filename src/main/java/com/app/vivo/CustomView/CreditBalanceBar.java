/*
 * A bar that inflates the credit balance layout and shows the repository's credit string; it never
 * refreshes itself, so callers must call updateCredit whenever the balance may have changed.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.app.vivobee.R;
import com.app.vivobee1.Data.AppRepository;

public class CreditBalanceBar extends ConstraintLayout {
    private TextView tvBalance;

    public CreditBalanceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_credit_balance, this);

        tvBalance = findViewById(R.id.tvBalance);
    }

    public void updateCredit() {
        tvBalance.setText(AppRepository.getCreditString());
    }
}
