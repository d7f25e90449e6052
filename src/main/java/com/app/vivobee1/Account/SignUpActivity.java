/*
 * Sign-up form that gathers a name and a phone number, keeps the sign-up button enabled only while
 * both are filled and both agreement boxes are ticked, then opens the terms-of-service screen with
 * the entered details. initView must run first, because every later step uses the views it finds.
 * A number passed in the "Number" extra pre-fills the phone field; otherwise the country code
 * starts from AppRepository and, once READ_PHONE_STATE is granted, is replaced by the country that
 * AppRepository.currentIMSICountry returns.
 */
package com.app.vivobee1.Account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.EditBar;
import com.app.vivo.CustomView.NameEditView;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.WhiteThemeActivity;
import com.app.vivobee1.About.PrivacyPolicyActivity;
import com.app.vivobee1.About.TermsOfServiceActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.Activity.EasyPermission;
import pp.library.Language.Language;
import pp.library.Utils.OnClick;

public class SignUpActivity extends WhiteThemeActivity {

    private PhoneEditView phoneEditView;
    private NameEditView nameEditView;
    private CheckBox cbTOS;
    private CheckBox cbPP;
    private Button btnSignUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        initView();

        showLeftButton(true);

        // Starts disabled; the checkbox listeners below recompute it as soon as the boxes are
        // ticked.
        btnSignUp.setEnabled(false);

        nameEditView = (NameEditView)findViewById(R.id.llName);
        nameEditView.setEditBarInterface(new EditBar.EditBarInterface() {
            @Override
            public void onClickLabel() {

            }
            @Override
            public void onClickDetails() {

            }
            @Override
            public void onClickLogo() {

            }

            @Override
            public void onEditViewChanged(EditText edEditText) {
                updateSignUpButton();
            }
        });

        phoneEditView.setHint(R.string.STR_ENTER_YOUR_PHONE_NUMBER);
        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                updateSignUpButton();
            }

            @Override
            public BasicActivity getActivity() {
                return SignUpActivity.this;
            }
        });

        // One listener serves both boxes and is attached before setChecked(true), so ticking them
        // runs updateSignUpButton; CompoundButton calls it only when the checked state actually
        // changes.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateSignUpButton();
            }
        };
        cbPP.setOnCheckedChangeListener(listener);
        cbPP.setChecked(true);

        cbTOS.setOnCheckedChangeListener(listener);
        cbTOS.setChecked(true);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("Number"))
            phoneEditView.setWholeNumber(intent.getStringExtra("Number"));
        else {
            phoneEditView.setCountryCode(AppRepository.getCountryCode()); // default country
            requestPermission();
        }

        Language.checkLanguage(this);
        // Resets the counter that OtpActivity reads to pick its ready message.
        Network.getInstance().resetResendCounter();
    }

    private void requestPermission()
    {
        (new EasyPermission(this)).requestPermissions(new EasyPermission.OnPermissionResult() {
            @Override
            public void onSuccess() {
                Log.d("Test", "TEST");
                phoneEditView.setCountryCode(AppRepository.currentIMSICountry(SignUpActivity.this));
            }

        }, true, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    public void updateSignUpButton() {
        // Example: both boxes ticked and a name typed but no number gives false.
        boolean isEnabled = cbPP.isChecked() && cbTOS.isChecked()
                && phoneEditView.getMobileNumber().length() > 0
                && nameEditView.getEditString().length() > 0;

        btnSignUp.setEnabled(isEnabled);
    }

    public void resetEdit()
    {
        phoneEditView.reset();
        nameEditView.reset();

        // Unticking both boxes goes through the shared listener, which disables the button.
        cbTOS.setChecked(false);
        cbPP.setChecked(false);
    }

    public void goVerificationScreen(String number, String country)
    {
        // Sends IsLogin as false, along with the Country, Number and NAME extras, to
        // VerifyActivity.
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("IsLogin", false);
        intent.putExtra("Country", country);
        intent.putExtra("Number", number);
        intent.putExtra("NAME", nameEditView.getName());
        startActivity(intent);
    }

    public void onClickProceed(View v)
    {
        if (OnClick.isFastDoubleClick())
            return;

        // checkNumberValid gives 0 for a usable number or else a message id; the name is checked
        // only after the number passes, so one toast reports the first problem found.
        int msgID = phoneEditView.checkNumberValid();
        if (msgID == 0 && nameEditView.getName().length() == 0)
            msgID = R.string.STR_INPUT_NAME; //Input Name

        if (msgID != 0) {
            showToast(msgID);
        }
        else {
            // A valid form goes on to terms of service with the same extras onClickTOS sends.
            Intent intent = new Intent(this, TermsOfServiceActivity.class);
            intent.putExtra("Country", phoneEditView.getCountryNameCode());
            intent.putExtra("Number", phoneEditView.getWholeNumber());
            intent.putExtra("NAME", nameEditView.getName());
            startActivity(intent);
        }
    }

    public void onClickLogIn(View v) {
        // isFirstScreen returns false here, so this closes the screen; the other branch clears the
        // form first and then opens LoginActivity.
        if (!isFirstScreen()) {
            finish();
        } else {
            resetEdit();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public boolean isFirstScreen() {
        return false;
    }

    private void initView() {
        phoneEditView = (PhoneEditView) findViewById(R.id.llNumber);
        nameEditView = (NameEditView) findViewById(R.id.llName);
        cbTOS = (CheckBox)findViewById(R.id.cbTOS);
        cbPP = (CheckBox)findViewById(R.id.cbPP);
        btnSignUp = (Button)findViewById(R.id.btnSignUp);
    }

    public void onClickTOS(View v)
    {
        Intent intent = new Intent(this, TermsOfServiceActivity.class);
        intent.putExtra("Country", phoneEditView.getCountryNameCode());
        intent.putExtra("Number", phoneEditView.getWholeNumber());
        intent.putExtra("NAME", nameEditView.getName());
        startActivity(intent);
    }
    public void onClickPP(View v)
    {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }
}
