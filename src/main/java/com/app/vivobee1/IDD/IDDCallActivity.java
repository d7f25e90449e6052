/*
 * Runs the screen for one international SIP call. On the first resume it reads the number and name
 * from the launching intent, checks the number, rewrites it into a "00"-prefixed form and dials
 * through SipHelper unless the call is incoming, creating a CallHistory entry along the way.
 * Call-state callbacks from the base activity set callID, record the connect time in mCallStart
 * and, on disconnect, save the history and open CallHistoryActivity with the status code. A 500 ms
 * Timer refreshes the elapsed-time label, and receivers registered in onResume and removed in
 * onPause keep the Bluetooth headset button current. The speaker, keypad, headset and mute buttons
 * are all restyled through enable().
 */
package com.app.vivobee1.IDD;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.CallHistory;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.pjsip.pjsua2.pjsip_inv_state;

import pp.library.Contact.CostomContact;
import pp.library.CustomView.CircleImageView;
import pp.library.CustomView.PhoneKeyboardView.PhoneKeyboardView;
import pp.library.DateTime.DateTime;
import pp.library.Utils.Phone;

public class IDDCallActivity extends IDDBasicActivity implements SensorEventListener{

    @Override
    public boolean isNeedMenu() {
        return false;
    }

    /**
     * The override does nothing, so this screen adds no action for the back-key callback.
     */
    @Override
    public void onClickBackKey() {
    }

    /**
     * Selectors passed to enable() to pick which call button to restyle; only their being distinct
     * matters.
     */
    final int TYPE_SPEAKER = 0;
    final int TYPE_KEYPAD = 1;
    final int TYPE_HEADSET = 2;
    final int TYPE_MUTE = 3;

    private ImageView ivConnection;
    private TextView tvConnection;
    private ImageView ivSpeaker;
    private ImageView ivKeyboard;
    private ImageView ivHeadset;
    private ImageView ivMute;
    private ImageView ivEndCall;

    private TextView tvSpeaker;
    private TextView tvKeypad;
    private TextView tvHeadset;
    private TextView tvMute;

    private LinearLayout llSpeaker;
    private LinearLayout llKeypad;
    private LinearLayout llHeadset;
    private LinearLayout llCallMuted;

    private ConstraintLayout llBuddy;

    private CircleImageView ivAvatar;
    private TextView tvNumber;
    private TextView tvName;
    private TextView tvDialText;
    private TextView tvTime;

    private PhoneKeyboardView phoneKeypad;
    private AudioPlayer mAudioPlayer;
    private Timer mTimer;
    private UpdateCallDurationTask mDurationTask;
    AudioManager audioManager;

    /**
     * Set by BluetoothConnectionReceiver on connection-state broadcasts and from isBluetoothA2dpOn
     * on the first resume; enableHeadset only touches the SCO route while this is true.
     */
    boolean isBlueToothConnect = false;
    public static final int REQUEST_ENABLE_BT = 175;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Stays -1 until onCallState supplies a SIP call id. onResume treats a negative value as the
     * call not yet being set up, and the end and mute handlers treat it as having no call.
     */
    int callID = -1;

    /**
     * Handles two kinds of broadcast. Connection changes only update isBlueToothConnect. The
     * adapter turning on or off, including the transitional states, shows or hides the headset
     * button.
     */
    public class BluetoothConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())){
                // The -1 default matches neither branch, so a missing extra leaves the flag
                // unchanged.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (state == BluetoothAdapter.STATE_CONNECTED ) {//如果是蓝牙耳机已连接
                    isBlueToothConnect = true;

                } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    isBlueToothConnect = false;

                }
            }
            else if(BluetoothAdapter.ACTION_STATE_CHANGED .equals(intent.getAction())){
                int blueState   = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (blueState){
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:

                        enable(TYPE_HEADSET, true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_OFF:
                        enable(TYPE_HEADSET, false);
                        break;
                }
            }
        }
    }

    /**
     * Mirrors the mute button's state. It is written only by enable(TYPE_MUTE, …) and read by
     * onClickMute to flip it.
     */
    private boolean isMute = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideTitle(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idd_call);
        initView();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The proximity wake lock is taken unless all three of these hold: API 23 or later,
        // power-save mode on, and the app not exempt from battery optimisations.
        boolean isCanPowerSaving = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && powerManager.isPowerSaveMode() && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) ? false : true;

        if(isCanPowerSaving){
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            // Not reference-counted, so the single release in onDestroy frees it fully.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone starts off and the mode switches to in-communication before any button
        // state is read from the audio manager.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.e(TAG, "AudioManager HAHA " + audioManager.isBluetoothScoAvailableOffCall());
        Log.e(TAG, "AudioManager HAHA " + audioManager.isBluetoothScoOn());
        Log.e(TAG, "AudioManager HAHA " + audioManager.isBluetoothA2dpOn());


        // Sets the initial button states. The keypad is hidden and the speaker matches the audio
        // manager, which is off after the lines above. Mute is off, and the headset is shown only
        // if the Bluetooth adapter is enabled.
        showKeypad(false);
        enable(TYPE_SPEAKER, audioManager.isSpeakerphoneOn());
        enable(TYPE_MUTE, false);
        enable(TYPE_HEADSET, isBlueToothOn());
        enable(TYPE_KEYPAD, false);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // These receivers and the timer are released in onPause, so they are active only while the
        // screen is in the foreground.
        registerHeadsetPlugReceiver();
        registerProximitySensorListener();
        registerBluetoothListener();

        startUpdateTimeState();

        // callID stays negative until the SIP layer reports the call, so this block sets up the
        // call only while no call state has arrived.
        if(callID < 0){
            Intent data = getIntent();
            String strNumber = data.getStringExtra("Number");
            String strName = data.getStringExtra("Name");

            // Plan and CountryCode are kept only to be passed on to CallHistoryActivity in
            // afterEndCall.
            isInPlan = data.getBooleanExtra("Plan", false);
            intCountryCode = data.getIntExtra("CountryCode", 0);
            // With contact permission, the contact's display name replaces the name from the
            // intent, and the contact photo, if there is one, replaces the default avatar.
            if(checkContactPermission()){
                strName = CostomContact.getDisplayNameByNumber(this, strNumber);
                Bitmap bmp = CostomContact.retrieveContactPhoto(this, strNumber);
                if(bmp != null ){
                    ivAvatar.setImageBitmap(bmp);
                }
            }

            tvNumber.setText(strNumber);
            tvName.setText(strName);

            String strMyCountryCode = null;
            if ("Productiton".endsWith("IDD")) {
                strMyCountryCode = "+6590000000";
            } else {
                strMyCountryCode = AppRepository.getCountryCode();
            }
            String strNational = null;
            String strCountryISO = null;

            if(strNumber != null) {
                if(!strNumber.startsWith("+")) {
                    if(strNumber.startsWith("00")) {
                    }
                }
            }
            // The home country code picks a region ISO code and strips the matching "+CC" or
            // "00CC" prefix to get the national number. For example, with a +65 home code,
            // "+6591234567" gives SG and "91234567". A number for another country leaves
            // strNational null, so only the general check below applies.
            if(strMyCountryCode.startsWith("+65")) {
                strCountryISO = "SG";
                if(strNumber.startsWith("+65")) {
                    strNational = strNumber.substring("+65".length());
                } else if(strNumber.startsWith("0065")) {
                    strNational = strNumber.substring("0065".length());
                }
            } else if(strMyCountryCode.startsWith("+60")) {
                strCountryISO = "MY";
                if(strNumber.startsWith("+60")) {
                    strNational = strNumber.substring("+60".length());
                } else if(strNumber.startsWith("0060")) {
                    strNational = strNumber.substring("0060".length());
                }
            } else if(strMyCountryCode.startsWith("+852")) {
                strCountryISO = "HK";
                if(strNumber.startsWith("+852")) {
                    strNational = strNumber.substring("+852".length());
                } else if(strNumber.startsWith("00852")) {
                    strNational = strNumber.substring("00852".length());
                }
            }
            // The entry is built before the number is checked, so that showInvalidNumber can mark
            // it missed and save it.
            callHistory = new CallHistory();
            callHistory.setNumber(strNumber);
            callHistory.setName(strName);
            callHistory.setTime(DateTime.now());

            // A home-region number goes through the region validator first, where any non-zero
            // result means invalid. If that check passes or does not apply, the general validator
            // still runs. Either failure returns before anything is dialled.
            if(strNational != null && strCountryISO != null && PhoneEditView.checkNumberValid(strNational, strCountryISO) != 0) {
                showInvalidNumber();
                return;
            } else if(!Phone.isValidPhoneNumber(strNumber)) {
                showInvalidNumber();
                return;
            }
            // Swaps a leading "+" for the "00" international prefix. "+6591234567" becomes
            // "006591234567", and a number without "+" or "00" also gets "00" added in front.
            if(strNumber != null ) {
                String strSubNumber = null;
                if(strNumber.startsWith("+")) {
                    strSubNumber = strNumber.substring(1);
                }
                if(strSubNumber != null) strNumber = strSubNumber;
            }

            if(strNumber != null && !strNumber.startsWith("00")) {
                strNumber = "00" + strNumber;
            }
            // Only the presence of the isIcomingCall extra is tested, not its value. With the
            // extra the call already exists, so only outgoing calls are dialled here.
            if(!getIntent().hasExtra("isIcomingCall")) {
                // Did not receive call, then call to destination
                callHistory.setIcomingCall(false);
                SipHelper.makeCall(this, strNumber);
            } else {
                // Received call
                callHistory.setIcomingCall(true);
            }


            // A2DP being on is taken as a connected headset, and enableHeadset routes audio over
            // SCO if so. The last line then sets the headset button's look from the adapter's on
            // state, which overrides the look enableHeadset just gave it.
            isBlueToothConnect = audioManager.isBluetoothA2dpOn();
            enable(TYPE_SPEAKER, audioManager.isSpeakerphoneOn());
            enable(TYPE_KEYPAD, false);
            enableHeadset(isBlueToothConnect);
            enable(TYPE_MUTE, false);

            enable(TYPE_HEADSET, isBlueToothOn());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterHeadsetPlugReceiver();
        upRegisterProximitySensorListener();
        upregisterBluetoothListener();
        stopUpdateTimeState();
    }

    @Override
    protected void onDestroy() {
        // Hangup all calls if user presses back key
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        SipHelper.handAllCall(this);
        super.onDestroy();
    }

    boolean isInPlan = false;
    CallHistory callHistory;
    private int intCountryCode = 0;
    private CallHistory getCallHistory() {
        return callHistory;
    }


    final int REQUEST_GET_HISTORY = 123;

    /**
     * Passes the SIP status code as ErrorCode, plus the plan and country values captured in
     * onResume. REORDER_TO_FRONT brings an existing CallHistoryActivity forward instead of
     * stacking a new one.
     */
    public void afterEndCall(int statusCode) {
        Intent intent = new Intent(this, CallHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ErrorCode", statusCode);
        intent.putExtra("Plan", isInPlan);
        intent.putExtra("CountryCode", intCountryCode);
        startActivity(intent);
    }

    /**
     * With no call id yet, history opens with 404. Otherwise the call is ended, and history is
     * saved and opened with 0 only if the call had connected, that is, when mCallStart is set. The
     * screen closes in every case.
     */
    public void onClickEndCall(View view) {
        if(callID < 0) {
            afterEndCall(404);
        } else {
            SipHelper.endCall(this, callID);
            if(mCallStart > 0) {
                getCallHistory().save();
                afterEndCall(0);
            }
        }
        finish();

    }

    private void initView() {
        ivConnection = findViewById(R.id.ivConnection);
        tvConnection = findViewById(R.id.tvConnection);
        tvTime = findViewById(R.id.tvTime);

        ivEndCall = findViewById(R.id.ivEndCall);
        ivSpeaker = findViewById(R.id.ivSpeaker);
        ivKeyboard = findViewById(R.id.ivKeyboard);
        ivHeadset = findViewById(R.id.ivHeadset);
        ivMute = findViewById(R.id.ivMute);

        tvSpeaker = findViewById(R.id.tvSpeaker);
        tvKeypad = findViewById(R.id.tvKeypad);
        tvHeadset = findViewById(R.id.tvHeadset);
        tvMute = findViewById(R.id.tvMute);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvNumber = findViewById(R.id.tvNumber);
        tvName = findViewById(R.id.tvName);

        tvDialText = findViewById(R.id.tvDialText);

        llBuddy = findViewById(R.id.llBubby);
        llKeypad = findViewById(R.id.llKeypad);

        phoneKeypad = findViewById(R.id.phoneKeypad);

        tvDialText.setText("");
        // Keypad presses are echoed to the dial text and sent as DTMF
        phoneKeypad.setOnNumberClickListener(new PhoneKeyboardView.OnNumberClickListener() {
            @Override
            public void onNumberClick(String number) {
                // Each digit is appended to the display and sent straight away as DTMF on the
                // current callID.
                tvDialText.setText(tvDialText.getText() + number);
                SipHelper.sendDTMF(IDDCallActivity.this, number, callID);
            }

            @Override
            public void onNumberDelete() {
            }

            @Override
            public void onNumberLongClick(String number) {
                // A long press only adds "+" to the display and sends no DTMF.
                if(number.equalsIgnoreCase("+")) {
                    tvDialText.setText(tvDialText.getText() + number);
                }
            }
        });

        llSpeaker = findViewById(R.id.llSpeaker);
        llCallMuted = findViewById(R.id.llCallMuted);
        llHeadset = findViewById(R.id.llHeadset);
    }

    private boolean isKeypadShowing() {

        return (llKeypad.getVisibility() == View.VISIBLE);
    }

    /**
     * The contact panel and the keypad share one area, and exactly one of them is visible.
     * INVISIBLE rather than GONE keeps the hidden one's layout space.
     */
    private void showKeypad(boolean enable) {

        if(enable) {
            llBuddy.setVisibility(View.INVISIBLE);
            llKeypad.setVisibility(View.VISIBLE);
        } else {
            llBuddy.setVisibility(View.VISIBLE);
            llKeypad.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Set after the first save, so repeated calls to showInvalidNumber save at most one entry.
     */
    private boolean isInvalidSaved = false;

    /**
     * Stops the duration timer so that its next tick cannot overwrite the error text. It then
     * marks the entry missed and shows the invalid-number message in the error colour.
     */
    public void showInvalidNumber() {
        stopUpdateTimeState();
        getCallHistory().setMissedCall(true);
        if(!isInvalidSaved) {
            getCallHistory().save();
            isInvalidSaved = true;
        }
        tvTime.setText(R.string.STR_INVALID_NUMBER_WORD);
        tvTime.setTextColor(getResources().getColor(R.color.colorOTPBoxTextError));
    }

    /**
     * Restyles one button. The action selects its label and icon pair, using the "_h" icon when
     * on. For speaker, headset and mute it also picks an indicator view, shown when on and set to
     * GONE when off; the keypad has no indicator. TYPE_MUTE also records the state in isMute, and
     * an unknown action changes nothing.
     */
    private void enable(int action, boolean enable) {

        int nColorId = (enable) ? R.color.colorCallButtonEnable : R.color.colorCallButtonDiable;
        TextView tv = null;

        switch (action) {
            case TYPE_SPEAKER:
                tv = tvSpeaker;
                ivSpeaker.setImageResource(
                        (enable) ?R.mipmap.iicon_speaker_h : R.mipmap.iicon_speaker);
                llSpeaker.setVisibility(enable ? View.VISIBLE: View.GONE);
                break;
            case TYPE_KEYPAD:
                tv = tvKeypad;
                ivKeyboard.setImageResource(
                        (enable) ?R.mipmap.iicon_keypad_h : R.mipmap.iicon_keypad);
                break;
            case TYPE_HEADSET:
                tv = tvHeadset;
                ivHeadset.setImageResource(
                        (enable) ?R.mipmap.iicon_headset_h : R.mipmap.iicon_headset);
                llHeadset.setVisibility(enable ? View.VISIBLE: View.GONE);
                break;
            case TYPE_MUTE:
                isMute = enable;
                tv = tvMute;
                ivMute.setImageResource(
                        (enable) ?R.mipmap.iicon_mute_h : R.mipmap.iicon_mute);
                llCallMuted.setVisibility(enable ? View.VISIBLE: View.GONE);
                break;
        }

        if(tv != null) tv.setTextColor(getResources().getColor(nColorId));
    }

    /**
     * Re-sets in-communication mode, then toggles the speakerphone from the audio manager's
     * current state rather than from the button, so the button always follows the real route.
     */
    public void onClickSpeaker(View view) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if(!audioManager.isSpeakerphoneOn()) {

            audioManager.setSpeakerphoneOn(true);


            enable(TYPE_SPEAKER, true);

        } else {
            audioManager.setSpeakerphoneOn(false);
            enable(TYPE_SPEAKER, false);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Toggles the keypad, then reads the new visibility back to colour the keypad button.
     */
    public void onClickKeypad(View view) {

        showKeypad(!isKeypadShowing());
        enable(TYPE_KEYPAD,  isKeypadShowing());
    }



    public boolean isBlueToothOn() {
        // False when the device has no Bluetooth adapter.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }
    /**
     * The argument is not read; the adapter is toggled from its current state. The enable and
     * disable calls are asynchronous, so isBlueToothOn() here may still report the old state. The
     * STATE_CHANGED broadcast later updates the button through BluetoothConnectionReceiver.
     */
    public void enableBlueTooth(boolean enable) {
        if(mBluetoothAdapter != null) {
            if(mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            } else {
                mBluetoothAdapter.enable();
            }
        }
        enable(TYPE_HEADSET, isBlueToothOn());
    }


    /**
     * With no connected headset, only the button is switched off. Enabling turns the speaker and
     * its button off before starting the SCO link. Disabling stops SCO, keeps the speaker off and
     * sets communication mode again.
     */
    public void enableHeadset(boolean enable) {

        if(!isBlueToothConnect) {
            enable(TYPE_HEADSET, false);
        } else {

            if (enable) { //如果蓝牙耳机已连接
                if (audioManager.isSpeakerphoneOn()) {//如果是免提打开状态
                    audioManager.setSpeakerphoneOn(false);//关闭免提
                    enable(TYPE_SPEAKER, false);
                }
                audioManager.startBluetoothSco(); //打开SCO

                audioManager.setBluetoothScoOn(true);//打开SCO线路
            } else {
                audioManager.stopBluetoothSco(); //关闭SCO
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            enable(TYPE_HEADSET, enable);
        }

    }

    public void onClickHeadset(View view) {
        // The headset button toggles the Bluetooth adapter itself, not the audio route.
        enableBlueTooth(!isBlueToothOn());
    }



    public void onClickMute(View view) {

        // Mute is toggled in the SIP layer and the button is flipped from isMute. The next
        // onCallState then replaces that with the call's reported mute flag. With no call id, the
        // button is forced off.
        if(callID >= 0) {

            SipHelper.toggleCallMute(this, callID);
            enable(TYPE_MUTE,  !isMute);
        } else {
            enable(TYPE_MUTE,  false);
        }

    }
    @Override
    public void updateNetworkLevel(int state, int level) {
        // Levels of 3 and up show good, 1 and 2 show poor, and 0 or below shows bad; the state
        // argument is not used.
        if (level >= 3) {
            ivConnection.setImageResource(R.mipmap.iicon_good_connection);
            tvConnection.setText(R.string.STR_GOOD_CONNECTION);
        } else if (level >= 1) {
            ivConnection.setImageResource(R.mipmap.iicon_poor_connection);
            tvConnection.setText(R.string.STR_POOL_CONNECTION);
        } else {
            ivConnection.setImageResource(R.mipmap.iicon_bad_connection);
            tvConnection.setText(R.string.STR_BAD_CONNECTION);
        }
    }


    @Override
    public void onCallState(CallState state) {

        super.onCallState(state);
        // Every callback records the call id, which later taps on mute, keypad and end call rely
        // on.
        callID = state.callId;

        int nCallState  = state.callState;
        int nStatusCode = state.statusCode;
        if (nCallState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue()) {
            if(getCallHistory() != null) {
                // 487, 603 and 200 are the SIP codes Request Terminated, Decline and OK. Any other
                // status, such as 486 or 408, marks the call missed. Only a call that is not
                // missed triggers the IDD reward request.
                boolean bMissCall = (nStatusCode == 487 || nStatusCode == 603 || nStatusCode == 200) ? false : true;
                getCallHistory().setMissedCall(bMissCall);
                getCallHistory().save();
                if(!bMissCall) {
                    Network.getInstance().doIDDRewards(IDDCallActivity.this, null);
                }
            }

            afterEndCall(nStatusCode);
            finish();
        } else if (nCallState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            // The connect time starts the running duration display and tells onClickEndCall that
            // the call was connected.
            mCallStart = System.currentTimeMillis();
        } else {
            if(nCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {
            }
        }
        // The mute button follows the call's reported mute flag on every state change.
        enable(TYPE_MUTE, state.isMute);
    }


    public class HeadsetPlugReceiver extends BroadcastReceiver {

        private AudioManager audioManager;


        @Override
        public void onReceive(Context context, Intent intent) {

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

                intent.getIntExtra("state", 0);
            }
        }
    }

    HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * A new receiver is created on each resume and dropped in unRegisterHeadsetPlugReceiver, whose
     * null check makes a second unregister do nothing.
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unRegisterHeadsetPlugReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * Wall-clock milliseconds at which the call was confirmed. A value of 0 means not yet
     * connected: updateCallDuration then shows the calling text, and onClickEndCall saves no
     * history.
     */
    long mCallStart = 0;


    Sensor sensor;
    SensorManager sensorManager;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    private void registerProximitySensorListener() {
    }

    private void setScreenOn() {
    }

    private void setScreenOff() {
    }

    private void upRegisterProximitySensorListener() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.values[0] >= sensor.getMaximumRange()) {
            setScreenOn();
        } else {
            setScreenOff();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Periodic tick that refreshes the call-time label.
     */
    private class UpdateCallDurationTask extends TimerTask {
        boolean cancelled;

        @Override
        public boolean cancel() {
            cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            // TimerTask runs on the timer thread, and views may only be touched on the UI thread.
            // A tick already handed to the UI thread when the timer stops writes nothing.
            IDDCallActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (!cancelled) updateCallDuration();
                }
            });
        }
    }

    private void startUpdateTimeState() {
        mTimer = new Timer();
        mDurationTask = new UpdateCallDurationTask();
        // Runs once at once and then every 500 ms, twice per displayed second, so the label lags a
        // new second by at most about half a second. Each call creates a new Timer thread, which
        // stopUpdateTimeState ends in onPause.
        mTimer.schedule(mDurationTask, 0, 500);
    }

    private void stopUpdateTimeState() {
        // The task is cancelled before the timer, so its cancelled flag is set for any tick
        // already posted to the UI thread.
        mDurationTask.cancel();
        mTimer.cancel();
    }

    /**
     * Turns milliseconds into m:ss with no upper limit on minutes. For example, 754300 ms is 754
     * s, giving 12 minutes and 34 seconds, "12:34". 3725000 ms gives "62:05".
     */
    private String formatTimeSpan(long span) {
        long minutes = (span / 1000) / 60;
        long seconds = (span / 1000) % 60;
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Shows elapsed time once the call is connected, otherwise the calling text.
     */
    private void updateCallDuration() {

        if (mCallStart > 0) {
            long duration = System.currentTimeMillis() - mCallStart;
            tvTime.setText(formatTimeSpan(duration));
        } else {
            tvTime.setText(R.string.STR_CALLING);
        }
    }

    private void registerBluetoothListener() {
        // The instance is kept in audioNoisyReceiver so that onPause unregisters the same object.
        audioNoisyReceiver = new BluetoothConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(audioNoisyReceiver, intentFilter);
    }

    private void upregisterBluetoothListener() {
        unregisterReceiver(audioNoisyReceiver);
    }

    BluetoothConnectionReceiver audioNoisyReceiver;

}
