/*
 * Shows a full-screen popup with a transparent background that announces a daily login reward
 * amount and closes on its OK button. Callers set the amount with the chained amount() call before
 * showing the dialog. The amount is carried through the saved-state bundle. onCreateView builds
 * and binds the layout, and onStart then stretches the window to the full screen.
 */
package com.app.vivobee1.Main;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

public class DailyLoginDialog extends DialogFragment {

    private ImageView ivIcon;
    private TextView tvReceived;
    private TextView tvAmount;
    private TextView tvFrom;
    private Button btnOK;
    int amount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key leaves the
            // amount at 0 or at whatever amount() set.
            amount = savedInstanceState.getInt("amount", amount);
        }
        // A fullscreen theme with no title bar removes the default dialog frame, so the popup
        // layout can cover the display.
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("amount", amount);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the content do not close the popup, but setCancelable(true) still lets
        // the back key dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        // With a transparent window background, only what the inflated layout draws is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        View view = inflater.inflate(R.layout.popup_daily_login, null);

        initView(view);

        // Reads the field once, so amount() must be called before the view is created. The value
        // is kept in saved state and restored in onCreate when the fragment is recreated.
        tvAmount.setText(amount + "");

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, when the dialog and its window already exist; matching the
        // parent in both dimensions makes the popup fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        ivIcon = view.findViewById(R.id.ivIcon);
        tvReceived = view.findViewById(R.id.tvReceived);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvFrom = view.findViewById(R.id.tvFrom);
        btnOK = view.findViewById(R.id.btnOK);
    }

    /**
     * Returns this, so creating the dialog and setting the amount can be chained into one
     * expression before showing it.
     */
    public DailyLoginDialog amount(int amount) {
        this.amount = amount;
        return this;
    }
}
