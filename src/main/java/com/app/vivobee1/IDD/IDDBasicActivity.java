/*
 * A base activity that keeps a SIP broadcast receiver registered from onCreate until onDestroy and
 * passes each SIP event to a hook that subclasses can override. The receiver turns the pjsip enum
 * values into ints through swigValue, so the hooks deal only in plain numbers. It also tracks
 * registration: isRegister is true only while the latest registration status is 200, and a 200
 * also stores the current uptime in SipHelper.
 */
package com.app.vivobee1.IDD;

import android.os.Bundle;
import android.os.SystemClock;

import com.app.vivobee1.Pjsip.SipHelper;

import net.gotev.sipservice.BroadcastEventReceiver;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class IDDBasicActivity extends NetworkTestActivity {

    private boolean isRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSIPReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterSIPReceiver();
        super.onDestroy();
    }

    /**
     * Set up as a field initializer, so it already exists when onCreate registers it.
     */
    BroadcastEventReceiver iddReceiver = new BroadcastEventReceiver() {
        @Override
        public void onCallState(String accountId, int callId, pjsip_inv_state callState, pjsip_status_code statusCode, long connectTimestamp, boolean isHold, boolean isMute) {
            super.onCallState(accountId, callId, callState, statusCode, connectTimestamp, isHold, isMute);
            CallState call = new CallState();
            call.accountId = accountId;
            call.callId = callId;
            // swigValue gives the int behind the pjsip enum, so subclasses compare plain numbers
            // such as 200 and not enum objects.
            call.callState = callState.swigValue();
            call.statusCode = statusCode.swigValue();
            call.connectTimestamp = connectTimestamp;
            call.isMute = isMute;
            call.isHold = isHold;

            IDDBasicActivity.this.onCallState(call);
        }

        @Override
        public void onRegistration(String accountId, pjsip_status_code statusCode) {
            super.onRegistration(accountId, statusCode);
            IDDBasicActivity.this.onRegistration(accountId, statusCode.swigValue());
            if (statusCode.swigValue() == 200) {
                // uptimeMillis counts time since boot, not counting deep sleep, so the stored time
                // can only be compared with other uptime readings.
                SipHelper.setLastRegisterTime(SystemClock.uptimeMillis());
            }
        }

        @Override
        public void onOutgoingCall(String accountId, int callId, String number) {
            super.onOutgoingCall(accountId, callId, number);
            IDDBasicActivity.this.onOutGoingCall(callId, number);
        }

        @Override
        public void onStackStatus(boolean isReady) {
            super.onStackStatus(isReady);
            IDDBasicActivity.this.onStackStatus(isReady);
        }

        @Override
        public void onIncomingCall(String accountId, int callId, String callerName, String number) {
            super.onIncomingCall(accountId, callId, callerName, number);
            // The hook gets the caller name in its callerNumber parameter, and the number is
            // dropped.
            IDDBasicActivity.this.OnInComingCall(callerName, callId);
        }
    };

    public void onStackStatus(boolean isStackOK) {

    }

    public void onOutGoingCall(int callId, String number) {

    }

    public void onCallState(CallState callState) {

    }

    public void OnInComingCall(String callerNumber, int callId) {

    }

    private void registerSIPReceiver() {
        iddReceiver.register(this);
    }

    private void unregisterSIPReceiver() {
        if (iddReceiver != null) {
            iddReceiver.unregister(this);
        }
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void onRegistration(String accountId, int statusCode) {
        // Any other code, such as 403, sets this to false, so a subclass that overrides this
        // method without calling super stops the tracking.
        isRegister = statusCode == 200;
    }

    /**
     * Holds one call event with its state and status as swig int values.
     */
    static class CallState {
        public String accountId;
        public int callId;
        public int callState;
        public int statusCode;
        public long connectTimestamp;
        public boolean isMute;
        public boolean isHold;
    }
}
