/*
 * Verifies a one-time code for login or sign-up, with the number, country, name and mode read from
 * intent extras. updateState keeps the shared button, OTP box and tip texts consistent with the
 * current VERIFY_STATE. A full six-digit code turns the button into "Next", which submits through
 * verifyLogIn or verifySignUp. Otherwise the button requests a new code through Network.resend. A
 * timer running only between onResume and onPause calls updateAvailableTime once a second,
 * refreshing the countdown from availableTime and NEXT_AVAILABLE_TIME. It also sets isCounting,
 * which hides and blocks the back button until the wait ends.
 */
package com.app.vivobee1.Account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.vivo.CustomView.OTPBox;
import com.app.vivo.WhiteThemeActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.Timer;
import java.util.TimerTask;

import pp.library.Action;
import pp.library.DateTime.DateTime;
import pp.library.Language.Language;
import pp.library.Networks.NormalCallback;

public class VerifyActivity extends WhiteThemeActivity {

    /**
     * Intent extra keys read in onCreate; IsLogin chooses verifyLogIn or verifySignUp and is also
     * passed to resend.
     */
    public static final String EXTRA_DATA_NUMBER = "Number";
    public static final String EXTRA_DATA_IS_LOGIN = "IsLogin";
    public static final String EXTRA_DATA_COUNTRY = "Country";
    public static final String EXTRA_DATA_NAME = "NAME";

    OTPBox otpbox;
    TextView tvAvailable, tvVerificationCodeTips, tvTroubleTips;
    Button btnResend;
    /**
     * Created in onResume and cancelled then nulled in onPause, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    Timer timer;

    /*
        name is only sent on sign up
     */
    private String name;
    private String country;
    private String number;
    /**
     * Millisecond timestamp from DateTime.now() when the current wait began; set in onCreate and
     * after each successful resend.
     */
    private long availableTime;
    private boolean isLogin;
    final int DEFAULT_AVAILABLE_TIME = 60;
    /**
     * Wait length in seconds, replaced on each tick outside NEXT by Network's waiting period.
     */
    int NEXT_AVAILABLE_TIME = DEFAULT_AVAILABLE_TIME;

    private VERIFY_STATE state;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify);

        otpbox = findViewById(R.id.otpbox);
        tvAvailable = findViewById(R.id.tvAvailable);
        tvVerificationCodeTips = findViewById(R.id.tvVerificationCodeTips);
        tvTroubleTips = findViewById(R.id.tvTroubleTips);
        btnResend = findViewById(R.id.btnResend);

        Intent intent = getIntent();

        isLogin = intent.getBooleanExtra(EXTRA_DATA_IS_LOGIN, false);
        number = intent.getStringExtra(EXTRA_DATA_NUMBER);
        country = intent.getStringExtra(EXTRA_DATA_COUNTRY);
        name = intent.getStringExtra(EXTRA_DATA_NAME);

        otpbox.clear();
        // Starts the wait and renders it at once, since the first timer tick only comes one second
        // after onResume.
        resetAvailableTime();
        updateAvailableTime();

        tvVerificationCodeTips.setText(String.format(getString(R.string.STR_SEND_VERIFICATION_CODE_TO_NUMBER), number));
        updateState(VERIFY_STATE.VERIFY_STATE_NONE);
        otpbox.setOtpBoxListener(new OTPBox.OTPBoxListener() {
            @Override
            public void onNumbersChanges(String numbers) {
                // Exactly six digits switches to NEXT; any other length, including a cleared box,
                // returns to NONE.
                if (numbers!=null && numbers.length()==6) {
                    updateState(VERIFY_STATE.VERIFY_STATE_NEXT);

                } else {
                    updateState(VERIFY_STATE.VERIFY_STATE_NONE);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer == null) {
            timer = new Timer();
        }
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * To update button "Resend, Next" and error on OTP
     * @param newState: New state of the screen
     */
    private void updateState(VERIFY_STATE newState) {
        state = newState;
        boolean btnResendEnable;
        boolean isOTPBoxError = false;

        switch (state) {
            case VERIFY_STATE_NONE:
                btnResend.setText(R.string.STR_REQUEST_FOR_NEW_CODE);
                // Outside NEXT the button only requests a new code, so it stays disabled until the
                // wait has passed.
                btnResendEnable = isTimeOut();
                break;
            case VERIFY_STATE_ERROR:
                otpbox.clear();
                state = newState; // clear() went through the box listener, which set NONE
                btnResend.setText(R.string.STR_REQUEST_FOR_NEW_CODE);
                btnResendEnable = isTimeOut();
                isOTPBoxError = true;
                break;
            // Falls through to default on purpose, so NEXT always enables the button as "Next".
            case VERIFY_STATE_NEXT:
                btnResend.setText(R.string.STR_NEXT_CAP);
            default:
                btnResendEnable = true;
                break;
        }

        if (state==VERIFY_STATE.VERIFY_STATE_NEXT) {
            tvTroubleTips.setVisibility(View.INVISIBLE);
            tvAvailable.setVisibility(View.INVISIBLE);
        } else{
            tvTroubleTips.setVisibility(View.VISIBLE);
            tvAvailable.setVisibility(View.VISIBLE);

            if (state==VERIFY_STATE.VERIFY_STATE_ERROR) {
                String tips = getString(R.string.STR_VERIFICATION_ERROR_TIPS);
                tvTroubleTips.setText(tips);
                tvTroubleTips.setTextColor(getResources().getColor(R.color.colorOTPBoxTextError));
            } else {
                tvTroubleTips.setText(R.string.STR_HAVING_TROUBLE_TIPS);
                tvTroubleTips.setTextColor(getResources().getColor(R.color.colorNormalText));
            }
        }

        // Applied last for every state, so leaving ERROR also removes the box's error look.
        otpbox.setError(isOTPBoxError);
        btnResend.setEnabled(btnResendEnable);

    }

    private void goToMain() {
        Intent intent = new Intent(VerifyActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void doVerify(String otp) {
        boolean isOK = false;

        // Each callback hides the loading indicator; on success it opens MainActivity and
        // finishes, so back does not return here.
        if (isLogin) {
            isOK = Network.getInstance().verifyLogIn(this, number, otp, new NormalCallback() {
                @Override
                public void onSuccess(Object t) {
                    goToMain();
                    hideLoading();
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    Log.i("VerifyActivity", "onError: code "+code+" message "+message);
                    hideLoading();
                    otpbox.setError(true);
                    updateState(VERIFY_STATE.VERIFY_STATE_ERROR);
                }
            });
        } else {
            String language = Language.getLanguage(this);
            if (language.startsWith("in")) {
                language = "id"; // fix language code of mobile system in indonesian
            }

            isOK = Network.getInstance().verifySignUp(this, number, otp, name, country, language, new NormalCallback() {
                @Override
                public void onSuccess(Object t) {
                    hideLoading();
                    goToMain();
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                    // otpbox.setError is not called here because updateState(ERROR) clears the box
                    // and sets its error flag itself.
                    updateState(VERIFY_STATE.VERIFY_STATE_ERROR);
                }
            });
        }

        // Loading is shown only when the Network call reports that the request was sent.
        if (isOK) {
            showLoading();
        }

    }

    private boolean isTimeOut(){

        // Example with a 60-second wait: 61000 ms elapsed gives true, while exactly 60000 ms gives
        // false.
        return (DateTime.now()-availableTime)>(NEXT_AVAILABLE_TIME*1000);
    }

    /**
     * Update Available time and
     * Resend button enable status
     */
    private void updateAvailableTime() {
        long countdown = 0;
        // Example with a 60-second wait: 15500 ms elapsed gives 15 whole seconds, so 45 remain and
        // the text gets 0 minutes and 45 seconds.
        long diffTime = (DateTime.now()-availableTime);
        if (diffTime!=0) {
            countdown = diffTime/1000;
        }


        // Negative or overlong elapsed times both give 0 remaining, which ends the count.
        if (countdown>=0 && countdown<=NEXT_AVAILABLE_TIME) {
            countdown = NEXT_AVAILABLE_TIME - countdown;
        } else{
            countdown = 0;
        }

        boolean enableResend = false;
        if (countdown<=0) {
            isCounting = false;
            // A resend counter of exactly 1 selects the voice-code text; any other value selects
            // the new-code text.
            if (Network.getInstance().currentResendCounter()==1) {
                tvAvailable.setText(R.string.STR_VOICE_CODE_IS_AVAILABLE_NOW);
            } else {
                tvAvailable.setText(R.string.STR_NEW_CODE_IS_AVAILABLE_NOW);
            }

        } else {
            isCounting = true;
            tvAvailable.setText(String.format(getString(R.string.STR_NEW_CODE_AVAILABLE), countdown>0 ? countdown/60 : 0 , countdown%60));
        }

        /*
            use the waiting period from Network when it is set
         */
        if (state!= VERIFY_STATE.VERIFY_STATE_NEXT) {
            // Runs only outside NEXT so a tick never disables the Next button; the countdown above
            // already used the old value, so a new period applies from the next tick, and periods
            // of 1 or less fall back to 60.
            double waitPeriod = Network.getInstance().getWaitingPeriod();
            if (waitPeriod>1) {
                NEXT_AVAILABLE_TIME = (int) waitPeriod;
            } else {
                NEXT_AVAILABLE_TIME = DEFAULT_AVAILABLE_TIME;
            }
            enableResend = countdown==0;
            enableResend(enableResend);
        }

        // Updates the back button on every tick from the isCounting value just set.
        handleDontLetUseBack();
    }

    private void resetAvailableTime() {
        availableTime = DateTime.now();
    }

    public void onClickResend(View view) {
        // One button, two roles: in NEXT it submits the entered code, otherwise it requests a new
        // one.
        if (state==VERIFY_STATE.VERIFY_STATE_NEXT) {
            doVerify(otpbox.getOTPNumbers());

        } else {

            // resend returns whether the request was sent; only then is the box cleared, which
            // through its listener also resets the state to NONE.
            if (Network.getInstance().resend(this, isLogin, number, country, new NormalCallback() {
                @Override
                public void onSuccess(Object t) {
                    updateState(VERIFY_STATE.VERIFY_STATE_NONE);
                    // A successful resend restarts the wait from now.
                    resetAvailableTime();
                    hideLoading();
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                    otpbox.setError(true);
                    updateState(VERIFY_STATE.VERIFY_STATE_ERROR);
                }
            })) {
                otpbox.clear();
                showLoading();
            }
        }
    }

    private void enableResend(boolean enabled) {
        btnResend.setEnabled(enabled);
    }

    /**
     * Set on every tick by updateAvailableTime; true while seconds of the wait remain.
     */
    boolean isCounting;

    private final boolean isHideBackKeyWhenCounting = true;
    @Override
    public void onClickLeftButton(View view) {

        // Presses are ignored while counting, matching the hidden button from
        // handleDontLetUseBack.
        if (isHideBackKeyWhenCounting && isCounting) {
            return;
        }

        super.onClickLeftButton(view);
    }

    private void handleDontLetUseBack() {
        getLeftButton().setVisibility(isCounting && isHideBackKeyWhenCounting ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Switches the screen to NEXT when an intent arrives whose action ends with
     * Action.ACTION_RECEIVE_OTP.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.endsWith(Action.ACTION_RECEIVE_OTP)) {
                if (intent != null) {
                    intent.getStringExtra("OTP");
                    updateState(VERIFY_STATE.VERIFY_STATE_NEXT);
                }
            }
        }
    };

}
