/*
 * Lets the user replace their mobile number: it shows only the new-number field, enables the
 * update button while that number is valid and has no error, and sends it through
 * Network.updateMobile. On success it opens OtpActivity with the full number. When that screen
 * returns RESULT_OK, a success dialog clears the stored user and restarts the app at its first
 * activity. Error code "1004" is shown on the number field, and any other error is shown as a
 * toast.
 */
package com.app.vivobee1.Account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.EditBar;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.MyApplication;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import pp.library.Activity.EasyResultActivity;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class UpdateMobileNumberActivity extends BasicActivity {

    private Button btnUpdate;
    private PhoneEditView mobile,newMobile,confirmMobile;
    private TextView tvTips;

    /**
     * Request code passed to startActivityForResult in goToVerifyOTP; the result is handled by the
     * inline callback given there.
     */
    int REQUEST_VERIFY_OTP = 555;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_mobile_number);

        initView();
        // The existing-number and confirm fields are configured but hidden, so only newMobile
        // takes input.
        mobile.setHint(R.string.STR_EXISTING_MOBILE);
        mobile.setVisibility(View.GONE);
        newMobile.setHint(R.string.STR_NEW_MOBILE);
        confirmMobile.setVisibility(View.GONE);
        confirmMobile.setIcon(R.mipmap.ficon_null);
        confirmMobile.setHint(R.string.STR_CONFIRM_MOBILE);
        newMobile.setCountryCode(AppRepository.getCountryCode());

        newMobile.setEditBarInterface(new EditBar.EditBarInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                // Clears any server error as soon as the text changes, so checkButton can enable
                // the button again for the edited number.
                newMobile.setError(null);
                checkButton();

            }

            @Override
            public void onClickDetails() {

            }

            @Override
            public void onClickLogo() {

            }

            @Override
            public void onClickLabel() {

            }
        });


        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {

                        if (!isOpen) {
                            String errorText = null;
                            // checkNumberValid returns 0 for a valid number, otherwise a string
                            // resource id passed to getString; an empty field gets no error when
                            // the keyboard closes.
                            if (newMobile.getMobileNumber().length() != 0 && newMobile.checkNumberValid() != 0) {
                                errorText = getString(newMobile.checkNumberValid());
                            }
                            newMobile.setError(errorText);

                        }

                    }
                });

        // Sets the initial button state, disabled for an empty or invalid prefilled number.
        checkButton();
    }

    /**
     * init activity views
     */
    private void initView() {
        tvTips = findViewById(R.id.tvTips);
        mobile = findViewById(R.id.mobile);
        newMobile = findViewById(R.id.newMobile);
        confirmMobile = findViewById(R.id.confirmMobile);
        btnUpdate = findViewById(R.id.btnUpdate);
    }
    private void checkButton() {
        boolean isEnable = true;
        // Both checks must pass: a locally valid number and no error flagged on the field, such as
        // the one set for code "1004".
        if (newMobile.checkNumberValid() != 0 || newMobile.isError() == true) {
            isEnable = false;
        }

        btnUpdate.setEnabled(isEnable);
    }

    private void showUpdateMobileSuccessfully() {
        PPDialog dialog = getWarring(getString(R.string.STR_MOBILE_UPDATED), getString(R.string.STR_MOBILE_UPDATED_RELOGIN), new PPDialogManager.OnWarringListener() {
            @Override
            public boolean onOK() {

                // OK and cancel both log out the same way, so dismissing the dialog cannot leave
                // the old user signed in after the number changed.
                AppRepository.setUser(null);
                ((MyApplication)MyApplication.app()).startFirstActivity();

                return true;
            }
        }).titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);

        dialog.show();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AppRepository.setUser(null);
                ((MyApplication)MyApplication.app()).startFirstActivity();
            }
        });

    }




    private void goToVerifyOTP() {
        Intent intent = new Intent(this, OtpActivity.class);
        // Sends the country code plus number, the same value that was submitted to updateMobile.
        intent.putExtra("Number", newMobile.getWholeNumber());
        startActivityForResult(intent, REQUEST_VERIFY_OTP, new EasyResultActivity.OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    showUpdateMobileSuccessfully();
                }
            }
        });
    }

    public void onClickUpdate(View view) {
        // Resets Network's shared resend counter before requesting a code for the new number.
        Network.getInstance().resetResendCounter();
        // updateMobile returns whether the request was started; the loading indicator is shown
        // only then, and each callback hides it.
        if (Network.getInstance().updateMobile(this, newMobile.getWholeNumber(), new NormalCallback() {
            @Override
            public void onSuccess(Object t) {
                hideLoading();
                goToVerifyOTP();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // Code "1004" is shown inline on the field, and checkButton then disables the
                // button until the text changes.
                if (code.contentEquals("1004")) {
                    newMobile.setError(message);
                    checkButton();
                } else {
                    showToast(message);
                }
            }
        })) {
            showLoading();
        }
    }

    public void onClickBackground(View view) {
        hideKeyboard();
    }
}
