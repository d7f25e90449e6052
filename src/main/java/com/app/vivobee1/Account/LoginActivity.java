/*
 * Signs the user in by phone number. The number and country code are sent to Network.logIn, and
 * success opens VerifyActivity with "IsLogin", "Country" and "Number". An error code ending in
 * "1007" sends the user to SignUpActivity with the number, and any other error is translated and
 * shown as a toast. Creating the screen also logs out SIP and asks for READ_PHONE_STATE, and reads
 * the IMSI country again once that permission is granted.
 */
package com.app.vivobee1.Account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.WhiteThemeActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.R;

import pp.library.Activity.EasyPermission;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.OnClick;

public class LoginActivity extends WhiteThemeActivity {

    Button btnLogin;
    PhoneEditView phoneEditView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        showLeftButton(false);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        phoneEditView = (PhoneEditView) findViewById(R.id.llNumber);
        btnLogin.setEnabled(false);

        // The country code is set here and set again in the permission success callback, so the
        // IMSI-based country is refreshed once READ_PHONE_STATE is granted.
        phoneEditView.setCountryCode(AppRepository.currentIMSICountry(this));
        phoneEditView.setHint(R.string.STR_ENTER_REGISTERED);
        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                // The button enables as soon as any digits are typed. Whether the number is valid
                // is only checked when it is tapped.
                btnLogin.setEnabled(phoneEditView.getMobileNumber().length() > 0);
            }

            @Override
            public BasicActivity getActivity() {
                return LoginActivity.this;
            }
        });

        //Request the Permission
        requestPermission();

        //log out the sip
        SipHelper.logout(this);

    }

    private void requestPermission() {

        new EasyPermission(this).requestPermissions(new EasyPermission.OnPermissionResult() {

            @Override
            public void onSuccess() {
                Log.d("Test","TEST");
                phoneEditView.setCountryCode(AppRepository.currentIMSICountry(LoginActivity.this));
            }
        },true,  new String[]{"android.permission.READ_PHONE_STATE"});
    }


    public void goVerificationScreen(String mobileNo, String countryCode) {
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("IsLogin", true);
        intent.putExtra("Country", countryCode);
        intent.putExtra("Number", mobileNo);
        startActivity(intent);
    }

    public void onClickLogin(View view) {


        // Drops a second quick tap so one press cannot send two login requests.
        if (OnClick.isFastDoubleClick()) {
            return;
        }

        // Zero means the number is valid; any other value is a string resource shown as the error
        // toast.
        int errorRes = phoneEditView.checkNumberValid();
        if (errorRes != 0) {
            showToast(errorRes);
            return;
        }
        String mobileNumber = phoneEditView.getWholeNumber();

        String countryNameCode = phoneEditView.getCountryNameCode();

        //Reset the Resend Counter
        Network.getInstance().resetResendCounter();

        //logIn with the mobile number
        if (Network.getInstance().logIn(this, mobileNumber, countryNameCode, new NormalCallback() {
            // Loading is shown only when logIn returns true, and both callbacks hide it before
            // moving on.
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                Log.i("LoginActivity", "onSuccess: " + result + "Got Success");
                goVerificationScreen(mobileNumber, countryNameCode);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoading();

                //if user not registered redirect to the Signup Page
                if (errCode.endsWith("1007")) {
                    goRegister(mobileNumber);

                } else {
                    Log.i("LoginActivity", "onSuccess: loginSFail " + errMsg + " code " + errCode);

                    // Turns the server code and message into the text shown in the toast.
                    String errorString = ResponseTranslate.transalate(errCode, errMsg);

                    showToast(errorString);
                }

            }
        })) {
            showLoading();

        }
    }


    public void resetEdit() {
        phoneEditView.reset();
    }

    private void goRegister(String mobileNumber) {

        Intent intent = new Intent(this, SignUpActivity.class);
        if (mobileNumber != null) {
            intent.putExtra("Number", mobileNumber);
        }
        startActivity(intent);
    }

    /**
     * Because isFirstScreen returns true here, a tap always clears the typed number and opens
     * sign-up without a prefilled number.
     */
    public void onClickSignUp(View view) {
        if (!isFirstScreen()) {
            finish();
        } else {
            resetEdit();
            goRegister(null);
        }
    }

    /**
     * Marks login as the first screen; onClickSignUp reads this to choose between finishing and
     * opening sign-up.
     */
    @Override
    public boolean isFirstScreen() {
        return true;
    }
}
