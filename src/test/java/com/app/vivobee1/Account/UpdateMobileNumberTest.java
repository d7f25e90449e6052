/*
 * Tests changing Alice's mobile number, opened in @Before from the account screen's mobile field.
 * The new number is submitted, the OTP screen is filled from backend.lastOtp or from a local OTP
 * broadcast, and btnResend submits the code. After success, the OTP result goes back to the update
 * screen, whose dialog logs the user out. Other tests cover a wrong code and a number already in
 * use.
 */
package com.app.vivobee1.Account;

import android.content.Intent;
import android.widget.TextView;

import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.R;

import org.junit.Before;
import org.junit.Test;

import pp.library.Action;
import pp.library.Broadcast.PPBroadcast;
import pp.library.Dialog.PPDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Update the mobile number from my account: new number, OTP, re-login. */
public class UpdateMobileNumberTest extends AppTestCase {
    /**
     * Typed as 81230000; the +65 prefix is the same as Alice's number.
     */
    private static final String NEW_NO = "+6581230000";
    private UpdateMobileNumberActivity update;
    private PhoneEditView newMobile;

    @Before
    public void openUpdate() throws Exception {
        logIn(ALICE);
        // Tapping the mobile field on the account screen is what opens the update screen.
        start(AccountSettingsActivity.class).findViewById(R.id.tvMobile).performClick();
        update = startNext(UpdateMobileNumberActivity.class);
        newMobile = update.findViewById(R.id.newMobile);
    }

    @Test
    public void updateMobileNumber() {
        newMobile.editText.setText("81230000");
        update.findViewById(R.id.btnUpdate).performClick();
        Intent otpIntent = waitForStarted(OtpActivity.class);
        OtpActivity otp = start(otpIntent);
        typeOtp(otp, backend.lastOtp(NEW_NO));
        otp.findViewById(R.id.btnResend).performClick();
        waitFor("the number changed", otp::isFinishing);
        // Hands the finished OTP screen's result back to the update screen, which then shows the
        // dialog tapped below.
        shadowOf(update).receiveResult(otpIntent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        ((PPDialog) latestDialog()).getBtnOk().performClick();
        waitForStarted(LoginActivity.class);
        // After the dialog the app returns to login with no stored user, and the backend account
        // now sits under the new number only.
        assertNull(AppRepository.getUser());
        assertEquals("Alice Tan", backend.account(NEW_NO).name);
        assertNull(backend.account(ALICE));
    }

    @Test
    public void receivedCodeFillsTheBox() {
        newMobile.editText.setText("81230000");
        update.findViewById(R.id.btnUpdate).performClick();
        OtpActivity otp = start(waitForStarted(OtpActivity.class));
        // Sends the code as a local broadcast with an "OTP" extra; idle delivers it so that the
        // boxes are filled before the tap.
        PPBroadcast.sendLocalBroadcast(new Intent(Action.ACTION_RECEIVE_OTP).putExtra("OTP", backend.lastOtp(NEW_NO)));
        idle();
        otp.findViewById(R.id.btnResend).performClick();
        waitFor("the number changed", otp::isFinishing);
    }

    @Test
    public void wrongCodeShowsError() {
        newMobile.editText.setText("81230000");
        update.findViewById(R.id.btnUpdate).performClick();
        OtpActivity otp = start(waitForStarted(OtpActivity.class));
        typeOtp(otp, backend.lastOtp(NEW_NO).equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnResend).performClick();
        TextView tips = otp.findViewById(R.id.tvTroubleTips);
        waitFor("the error tips", () -> tips.getText().toString().equals(otp.getString(R.string.STR_VERIFICATION_ERROR_TIPS)));
    }

    @Test
    public void numberInUseShowsFieldError() {
        // Bob's seed number is +6598765432.
        newMobile.editText.setText("98765432"); // Bob's
        update.findViewById(R.id.btnUpdate).performClick();
        waitFor("the field error", newMobile::isError);
        // The update button stays disabled while the field shows the error.
        assertFalse(update.findViewById(R.id.btnUpdate).isEnabled());
    }
}
