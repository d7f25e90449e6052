/*
 * Shows a full-screen popup with a transparent background for a free spin. Its OK button opens
 * JackPotActivity and then closes the popup. The window setup follows the same steps as the daily
 * login popup: the title is removed, a touch outside does not close it, the back key does, and
 * onStart stretches the window to full size.
 */
package com.app.vivobee1.Main;

import android.app.Dialog;
import android.content.Intent;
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
import com.app.vivobee1.rewards.JackPotActivity;

public class FreeSpinDialog extends DialogFragment {

    private ImageView ivIcon;
    private TextView tvReceived;
    private TextView tvAmount;
    private TextView tvFrom;
    private Button btnOK;
    int amount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen theme with no title bar lets the spin layout replace the default dialog
        // frame across the display.
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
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
        // Touches outside are ignored, while the cancelable flag set next still allows dismissal
        // with the back key.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        View view = inflater.inflate(R.layout.popup_spin, null);

        initView(view);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before dismiss(), so getActivity() is read while the
                // fragment is still attached to its host.
                startActivity(new Intent(getActivity(), JackPotActivity.class));
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists once the dialog is starting, so matching the parent here makes the
        // popup fill the screen.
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
     * Chained setter that returns this. The value lives only in the field and is not put into
     * saved state, so recreating the fragment resets it to 0.
     */
    public FreeSpinDialog amount(int amount) {
        this.amount = amount;
        return this;
    }
}
