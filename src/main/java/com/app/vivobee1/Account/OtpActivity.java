/*
 * Screen that collects a six-digit one-time code for a phone-number change, lets the user submit
 * it or ask for a new one, and counts down until a new request is allowed. One button does both
 * jobs: in state NEXT it sends the code through Network.confirmUpdateMobile, and in any other
 * state it requests a fresh code through Network.updateMobile. A Timer started in onResume ticks
 * once a second on the UI thread, recomputing the remaining wait from availableTime and enabling
 * the button when the wait reaches zero. Codes arrive either by typing into the OTPBox or through
 * a broadcast receiver that is registered only between onResume and onPause.
 */
package com.app.vivobee1.Account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.OTPBox;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.Timer;
import java.util.TimerTask;

import pp.library.Action;
import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class OtpActivity extends BasicActivity {
    /**
     * Intent extra key under which the caller passes the phone number; the number appears in the
     * tips text and is sent with both network requests.
     */
    public static final String EXTRA_DATA_NUMBER = "Number";

    OTPBox otpbox;
    TextView tvAvailable;

    /**
     * Decides what the button does and which tips show; it changes only in updateState, which also
     * sets it a second time inside the ERROR case.
     */
    private VERIFY_STATE state;
    private String number;
    /**
     * Moment the current countdown started, set on creation and after each successful resend; the
     * code treats DateTime.now() differences as milliseconds.
     */
    private long availableTime;
    TextView tvVerificationCodeTips;
    TextView tvTroubleTips;
    Button btnResend;

    @Override
    public boolean isNeedMenu() {
        return false;
    }

    Timer timer;
    final int DEFAULT_AVAILABLE_TIME = 60;
    /**
     * Wait length in seconds; each tick outside the NEXT state refreshes it from
     * Network.getWaitingPeriod, falling back to DEFAULT_AVAILABLE_TIME.
     */
    int NEXT_AVAILABLE_TIME = 60;
    /**
     * True while seconds remain; onClickLeftButton and handleDontLetUseBack read it to block and
     * hide the back button.
     */
    boolean isCounting;

    private final boolean isHideBackKeyWhenCounting = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        setTitle(R.string.STR_ONE_TIME_PASSWORD);

        otpbox = (OTPBox) findViewById(R.id.otpbox);
        tvAvailable = (TextView) findViewById(R.id.tvAvailable);
        tvVerificationCodeTips = (TextView) findViewById(R.id.tvVerificationCodeTips);
        tvTroubleTips = (TextView) findViewById(R.id.tvTroubleTips);
        btnResend = (Button) findViewById(R.id.btnResend);

        number = getIntent().getStringExtra(EXTRA_DATA_NUMBER);

        otpbox.clear();
        resetAvailableTime();
        updateAvailableTime();
        tvVerificationCodeTips.setText(String.format(getString(R.string.STR_SEND_VERIFICATION_CODE_TO_NUMBER), number));

        // Starts in NONE, and because availableTime was just reset, isTimeOut is false, so the
        // button starts disabled.
        updateState(VERIFY_STATE.VERIFY_STATE_NONE);


        otpbox.setOtpBoxListener(new OTPBox.OTPBoxListener() {
            @Override
            public void onNumbersChanges(String numbers) {
                // A full six-character entry turns the button into Next; a shorter entry or null
                // drops back to NONE.
                if (numbers != null) {
                    if (numbers.length() == 6)
                        updateState(VERIFY_STATE.VERIFY_STATE_NEXT);
                    else
                        updateState(VERIFY_STATE.VERIFY_STATE_NONE);
                }
                else {
                    updateState(VERIFY_STATE.VERIFY_STATE_NONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A cancelled Timer cannot be scheduled again, so onPause discards it and a new one is
        // made here.
        if (timer == null)
            timer = new Timer();

        // First tick after one second, then one every second; views may only be touched on the UI
        // thread, hence runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAvailableTime();
                    }
                });
            }
        }, 1000, 1000);

        // Paired with unregisterOTPReceiver in onPause, so the receiver listens only while the
        // screen is in front.
        registerOTPReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        unregisterOTPReceiver();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the box with the "OTP" extra and jumps straight to NEXT, so one tap submits
            // the received code.
            if (intent.getAction().endsWith(Action.ACTION_RECEIVE_OTP)) {
                if (intent != null) {
                    otpbox.setOTPNumbers(intent.getStringExtra("OTP"));
                    updateState(VERIFY_STATE.VERIFY_STATE_NEXT);
                }
            }
        }
    };

    public void registerOTPReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Action.ACTION_RECEIVE_OTP);
        registerLocalReceiver(broadcastReceiver,intentFilter);
    }
    public void unregisterOTPReceiver(){
        if (broadcastReceiver!=null)
            unregisterLocalReceiver(broadcastReceiver);
    }

    private void updateState(VERIFY_STATE nextState) {
        state = nextState;

        boolean isButtonEnabled = false;
        // NONE and ERROR label the button as a new-code request and enable it only once the wait
        // is over; NEXT sets the Next label and falls through to default, which always enables it.
        switch (state)
        {
            case VERIFY_STATE_NONE:
                btnResend.setText(R.string.STR_REQUEST_FOR_NEW_CODE);
                isButtonEnabled = isTimeOut();
                break;
            case VERIFY_STATE_ERROR:
                otpbox.clear();
                state = nextState; // clear() went through the box listener, which set NONE
                btnResend.setText(R.string.STR_REQUEST_FOR_NEW_CODE);
                isButtonEnabled = isTimeOut();
                break;
            case VERIFY_STATE_NEXT:
                btnResend.setText(R.string.STR_NEXT_CAP);
            default:
                isButtonEnabled = true;
                break;
        }

        // In NEXT the trouble tips and the countdown are hidden; otherwise both show, with the
        // error text in the error colour only for ERROR.
        if (state == VERIFY_STATE.VERIFY_STATE_NEXT) {
            tvTroubleTips.setVisibility(View.INVISIBLE);
            tvAvailable.setVisibility(View.INVISIBLE);
        }
        else {
            tvTroubleTips.setVisibility(View.VISIBLE);
            tvAvailable.setVisibility(View.VISIBLE);

            if (state == VERIFY_STATE.VERIFY_STATE_ERROR) {
                String error = getString(R.string.STR_VERIFICATION_ERROR_TIPS);
                tvTroubleTips.setText(error);
                tvTroubleTips.setTextColor(getResources().getColor(R.color.colorOTPBoxTextError));
            }
            else
            {
                tvTroubleTips.setText(R.string.STR_HAVING_TROUBLE_TIPS);
                tvTroubleTips.setTextColor(getResources().getColor(R.color.colorNormalText));
            }
        }

        otpbox.setError(state == VERIFY_STATE.VERIFY_STATE_ERROR);
        btnResend.setEnabled(isButtonEnabled);
    }

    private void doVerify(String code)
    {
        // Returns whether the request was started; the loading view is shown only then, and each
        // callback hides it again.
        boolean result = Network.getInstance().confirmUpdateMobile(this, number, code, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String token, String message) {
                hideLoading();
                otpbox.setError(true);
                // ERROR clears the box, so the user types the whole code again.
                updateState(VERIFY_STATE.VERIFY_STATE_ERROR);
            }
        });

        if (result) {
            showLoading();
        }
    }

    private boolean isTimeOut()
    {
        // Example: with NEXT_AVAILABLE_TIME at 60, 61000 ms elapsed gives true and exactly 60000
        // ms gives false.
        long diff = DateTime.now() - availableTime;
        return diff > NEXT_AVAILABLE_TIME * 1000;
    }

    private void updateAvailableTime()
    {
        // Example: 45500 ms elapsed becomes 45 s, leaving 15 s, shown as 0 min 15 s; with a 120 s
        // wait and 30 s elapsed, 90 s left shows as 1 min 30 s.
        long diff = DateTime.now() - availableTime;
        if (diff != 0)
            diff /= 1000;

        long leftTime = 0;
        // Only 0 to NEXT_AVAILABLE_TIME seconds elapsed counts down. Anything else leaves
        // leftTime at 0.
        if (diff >= 0 && diff <= NEXT_AVAILABLE_TIME)
            leftTime = NEXT_AVAILABLE_TIME - diff;

        if (leftTime <= 0) {
            isCounting = false;
            int counter = Network.getInstance().currentResendCounter();
            // When the resend counter from Network is 1, the ready message switches to the
            // voice-code text.
            if (counter == 1)
                tvAvailable.setText(R.string.STR_VOICE_CODE_IS_AVAILABLE_NOW);
            else
                tvAvailable.setText(R.string.STR_NEW_CODE_IS_AVAILABLE_NOW);
        }
        else {
            isCounting = true;

            long min = 0;
            if (leftTime > 0)
                min = leftTime / 60;

            long sec = leftTime % 60;
            tvAvailable.setText(String.format(getString(R.string.STR_NEW_CODE_AVAILABLE), min, sec));
        }

        // The refreshed wait takes effect on the next tick because leftTime is already computed; a
        // waiting period of 90.7 becomes 90, and 1 or less falls back to 60. The button is then
        // enabled only when nothing remains, overriding what updateState set.
        if (state != VERIFY_STATE.VERIFY_STATE_NEXT) {
            double timeInterval = Network.getInstance().getWaitingPeriod();
            if (timeInterval > 1)
                NEXT_AVAILABLE_TIME = (int)timeInterval;
            else
                NEXT_AVAILABLE_TIME = DEFAULT_AVAILABLE_TIME;

            enableResend(leftTime == 0);
        }

        // Runs on every tick, so the back button comes back as soon as the countdown ends.
        handleDontLetUseBack();
    }

    private void resetAvailableTime()
    {
        availableTime = DateTime.now();
    }

    public void onClickResend(View v)
    {
        // NEXT means the box holds a full code, so the button submits it; otherwise it asks for a
        // new code.
        if (state == VERIFY_STATE.VERIFY_STATE_NEXT) {
            String code = otpbox.getOTPNumbers();
            doVerify(code);
        }
        else {
            boolean isOK = Network.getInstance().updateMobile(this, number, new NormalCallback() {
                @Override
                public void onSuccess(Object data) {
                    // On success the countdown restarts from now, and the next tick disables the
                    // button until the new wait has passed.
                    updateState(VERIFY_STATE.VERIFY_STATE_NONE);
                    resetAvailableTime();
                    hideLoading();
                }

                @Override
                public void onError(String token, String message) {
                    hideLoading();
                    otpbox.setError(true);
                    updateState(VERIFY_STATE.VERIFY_STATE_ERROR);
                }
            });
            // The box is cleared and loading shown only when the request was actually started.
            if (isOK) {
                otpbox.clear();
                showLoading();
            }
        }
    }

    private void enableResend(boolean isEnabled)
    {
        btnResend.setEnabled(isEnabled);
    }

    @Override
    public void onClickLeftButton(View v)
    {
        // Back is ignored while the countdown runs, matching the hidden button.
        if (isCounting)
            return;

        super.onClickLeftButton(v);
    }

    private void handleDontLetUseBack() {
        if (isHideBackKeyWhenCounting) {
            int visibility = isCounting ? View.INVISIBLE : View.VISIBLE;
            getLeftButton().setVisibility(visibility);
        }
    }
}
