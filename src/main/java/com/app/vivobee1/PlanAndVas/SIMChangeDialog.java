/*
 * A dialog that asks for a phone number, with Continue and Cancel buttons. The constructor
 * inflates the layout at almost full screen width and wires both buttons to this class.
 * initPhoneNumber then sets up the number field with the country code and the activity it needs.
 * Button clicks are passed to a listener that decides whether Continue closes the dialog, and
 * getPhoneNumber reads the number the user typed.
 */
package com.app.vivobee1.PlanAndVas;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.R;

import pp.library.Dialog.PPDialog;

public class SIMChangeDialog extends Dialog implements View.OnClickListener {

    private PhoneEditView phoneEdit;
    private Button btnContinue, btnCancel;
    private PPDialog.OnKeyClickListen onKeyClick;
    private BasicActivity        activity;

    public SIMChangeDialog(Context context) {
        this(context, R.style.PPLoadingDialog);
    }

    /**
     * The dialog width is the screen width minus 40dp. A 1080px-wide screen at density 3 gives
     * 1080 - 120 = 960px, and the height wraps the content.
     */
    public SIMChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        DisplayMetrics dm           = context.getResources().getDisplayMetrics();
        float          density      = dm.density;
        int            statusHeight = 0;
        int            resourceId   = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View           v        = inflater.inflate(R.layout.layout_sim_change, null);
        int            width    = (int) (dm.widthPixels - 40 * density);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(v, lp);

        phoneEdit = (PhoneEditView) v.findViewById(R.id.phoneEdit);

        btnContinue = (Button) v.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Stores the activity that the phone field's interface hands out through getActivity, so this
     * must be called before that field needs it.
     */
    public void initPhoneNumber(BasicActivity activity) {
        this.activity = activity;
        phoneEdit.setHint(R.string.STR_ENTER_YOUR_PHONE_NUMBER);
        phoneEdit.enableCountryCodeSelect(true);
        phoneEdit.setCountryCode(AppRepository.getCountryCode());
        phoneEdit.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public BasicActivity getActivity() {
                return SIMChangeDialog.this.activity;
            }

            // The phone field's change and focus events are ignored; the number is read only on
            // demand.
            @Override
            public void onEditViewChanged(EditText editText) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        phoneEdit.setEnabled(true);
    }

    /**
     * Returns the full number as the phone field builds it.
     */
    public String getPhoneNumber() {
        return phoneEdit.getWholeNumber();
    }

    public void setOnKeyClick(PPDialog.OnKeyClickListen onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    /**
     * Continue calls the listener with false and closes the dialog only if the listener returns
     * true, so the listener can reject the input and keep the dialog open. Cancel calls it with
     * true and closes the dialog whatever it returns. With no listener set, neither button closes
     * the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                if (onKeyClick != null &&
                        onKeyClick.onKeyClick(false)) {
                    dismiss();
                }
                break;

            case R.id.btnCancel:
                if (onKeyClick != null) {
                    onKeyClick.onKeyClick(true);
                    dismiss();
                }
                break;

            default:
                break;
        }
    }
}
