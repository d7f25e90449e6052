/*
 * Signs up a new user from the login screen. The @Before step opens sign-up, answers the form's
 * phone-state request with a SIM subscriber id, passes over the host's permission pages and fills
 * in the name. One test completes the number, Terms of Service, OTP and home; the other expects a
 * short number to be rejected with a toast and no new screen.
 */
package com.app.vivobee1.Account;

import android.telephony.TelephonyManager;

import com.app.vivo.CustomView.NameEditView;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.About.TermsOfServiceActivity;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pp.library.Language.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the login screen with a Malaysian SIM: name + number, Terms of Service, OTP. */
public class SignUpTest extends AppTestCase {
    /**
     * +60 followed by the 123456789 typed in signUpWithOtp, matching the "+60" label the SIM
     * gives.
     */
    private static final String CAROL = "+60123456789";
    private SignUpActivity signUp;

    @Before
    public void openSignUp() {
        Language.setAppLanguage(RuntimeEnvironment.getApplication(), "en");
        LoginActivity login = start(LoginActivity.class);
        clickText(login, "Sign up");
        signUp = startNext(SignUpActivity.class);
        // the form asks for the phone state and the host grants it: the SIM is Malaysian
        ShadowActivity.PermissionsRequest asked = shadowOf(signUp).getLastRequestedPermission();
        assertNotNull("no phone-state request", asked);
        // The subscriber id starts with 502, Malaysia's mobile country code, which the form is
        // expected to turn into the +60 prefix.
        shadowOf(signUp.getSystemService(TelephonyManager.class)).setSubscriberId("502161234567890");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 in grantResults is PackageManager.PERMISSION_GRANTED.
        signUp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the host's permission pages
        ((NameEditView) signUp.findViewById(R.id.llName)).editText.setText("Carol Ng");
    }

    @Test
    public void signUpWithOtp() {
        PhoneEditView number = signUp.findViewById(R.id.llNumber);
        assertEquals("the SIM's country", "+60", number.getLabel());
        number.editText.setText("123456789");
        clickText(signUp, signUp.getString(R.string.STR_TERMS_OF_SERVICE));
        TermsOfServiceActivity terms = startNext(TermsOfServiceActivity.class);
        // Continue on the Terms screen is what leads on to the OTP request, as the wait for
        // VerifyActivity below shows.
        clickText(terms, terms.getString(R.string.STR_CONTINUE));

        VerifyActivity verify = start(waitForStarted(VerifyActivity.class));
        typeOtp(verify, backend.lastOtp(CAROL));
        verify.findViewById(R.id.btnResend).performClick();
        waitForStarted(MainActivity.class);
        assertEquals(CAROL, AppRepository.getUser().getMobileNo());
        // The backend keeps the name typed in the @Before step.
        assertEquals("Carol Ng", backend.account(CAROL).name);
    }

    @Test
    public void invalidNumberShowsToast() {
        ((PhoneEditView) signUp.findViewById(R.id.llNumber)).editText.setText("1234");
        signUp.findViewById(R.id.btnSignUp).performClick();
        assertEquals(signUp.getString(R.string.STR_INVALID_NUMBER), lastToast());
        // peek leaves the queue as it is and only checks that no screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
