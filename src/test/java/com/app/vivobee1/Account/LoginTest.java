/*
 * Tests login through LoginActivity and VerifyActivity against the local backend, with English set
 * and phone-state permission granted before each test. login types a local number and taps Login;
 * waitForStarted then shows from the backend's reply whether VerifyActivity or SignUpActivity came
 * next. The code is read with backend.lastOtp and typed with typeOtp, and the tests tap btnResend
 * after a full code to submit it.
 */
package com.app.vivobee1.Account;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.lang.reflect.Field;

import pp.library.Language.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in with the mobile number and the OTP, resend it; unknown numbers go to sign-up. */
public class LoginTest extends AppTestCase {

    @Before
    public void languageChosen() {
        Language.setAppLanguage(RuntimeEnvironment.getApplication(), "en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void logInWithOtpAndResend() throws Exception {
        login("91234567");
        VerifyActivity verify = start(waitForStarted(VerifyActivity.class));
        String first = backend.lastOtp(ALICE);
        // availableTime is private, so reflection is used to set it to 0 and let the resend button
        // become enabled without waiting.
        Field sent = VerifyActivity.class.getDeclaredField("availableTime");
        sent.setAccessible(true);
        sent.set(verify, 0L); // the minute's countdown has run out
        waitFor("Request new code", () -> verify.findViewById(R.id.btnResend).isEnabled());
        verify.findViewById(R.id.btnResend).performClick();
        waitFor("the new code", () -> !first.equals(backend.lastOtp(ALICE)));
        // logIn in the base class sends OTPCounter 1, so 2 here shows that the resend made a
        // second Login request.
        assertEquals(2, new JSONObject(lastRequest("api/Authentication/Login").body).getInt("OTPCounter"));

        typeOtp(verify, backend.lastOtp(ALICE));
        verify.findViewById(R.id.btnResend).performClick();
        waitForStarted(MainActivity.class);
        assertEquals(ALICE, AppRepository.getUser().getMobileNo());
    }

    @Test
    public void wrongCodeShowsError() {
        login("91234567");
        VerifyActivity verify = start(waitForStarted(VerifyActivity.class));
        // Picks a code that always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        typeOtp(verify, backend.lastOtp(ALICE).equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btnResend).performClick();
        waitForRequest("api/Authentication/ConfirmLogin");
        EditText box = verify.findViewById(com.app.vivobee.R.id.editTextone);
        // The error shows only as the stroke color of the box's GradientDrawable, read through the
        // Robolectric shadow.
        waitFor("the error outline", () -> ((ShadowGradientDrawable) Shadow.extract(box.getBackground())).getStrokeColor()
                == verify.getResources().getColor(R.color.colorErrorLine));
        assertEquals(verify.getString(R.string.STR_VERIFICATION_ERROR_TIPS), ((TextView) verify.findViewById(R.id.tvTroubleTips)).getText().toString());
        // The failed confirm must leave no user stored.
        assertNull(AppRepository.getUser());
    }

    @Test
    public void unknownNumberLeadsToSignUp() {
        login("81112222");
        SignUpActivity signUp = start(waitForStarted(SignUpActivity.class));
        // The typed 81112222 arrives at sign-up with the +65 prefix.
        assertEquals("+6581112222", ((PhoneEditView) signUp.findViewById(R.id.llNumber)).getWholeNumber());
    }

    /** Types the number on the login screen and taps Login. */
    private void login(String number) {
        LoginActivity login = start(LoginActivity.class);
        ((PhoneEditView) login.findViewById(R.id.llNumber)).editText.setText(number);
        login.findViewById(R.id.btnLogin).performClick();
    }
}
