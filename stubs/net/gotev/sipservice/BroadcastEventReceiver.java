// Stand-in for the SIP library net.gotev.sipservice (pjsip): no SIP server and no audio can be had
// here. Registration always succeeds, calls connect without sound, and the events travel as local
// broadcasts (LocalBroadcastManager) to BroadcastEventReceiver.
package net.gotev.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Receives the SIP events between register() and unregister() and hands each to the matching
 * method, which subclasses override.
 */
public class BroadcastEventReceiver extends BroadcastReceiver {

    static final String ACTION_REGISTRATION = "net.gotev.sipservice.REGISTRATION";
    static final String ACTION_INCOMING_CALL = "net.gotev.sipservice.INCOMING_CALL";
    static final String ACTION_CALL_STATE = "net.gotev.sipservice.CALL_STATE";
    static final String ACTION_OUTGOING_CALL = "net.gotev.sipservice.OUTGOING_CALL";
    static final String ACTION_STACK_STATUS = "net.gotev.sipservice.STACK_STATUS";

    static final String PARAM_ACCOUNT_ID = "accountId";
    static final String PARAM_CALL_ID = "callId";
    static final String PARAM_CALL_STATE = "callState";
    static final String PARAM_STATUS_CODE = "statusCode";
    static final String PARAM_CONNECT_TIMESTAMP = "connectTimestamp";
    static final String PARAM_HOLD = "isHold";
    static final String PARAM_MUTE = "isMute";
    static final String PARAM_DISPLAY_NAME = "displayName";
    static final String PARAM_NUMBER = "number";
    static final String PARAM_STACK_READY = "stackReady";

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REGISTRATION);
        filter.addAction(ACTION_INCOMING_CALL);
        filter.addAction(ACTION_CALL_STATE);
        filter.addAction(ACTION_OUTGOING_CALL);
        filter.addAction(ACTION_STACK_STATUS);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String accountId = intent.getStringExtra(PARAM_ACCOUNT_ID);
        int callId = intent.getIntExtra(PARAM_CALL_ID, -1);
        if (ACTION_REGISTRATION.equals(action)) {
            onRegistration(accountId, pjsip_status_code.swigToEnum(intent.getIntExtra(PARAM_STATUS_CODE, 0)));
        } else if (ACTION_INCOMING_CALL.equals(action)) {
            onIncomingCall(accountId, callId, intent.getStringExtra(PARAM_DISPLAY_NAME), intent.getStringExtra(PARAM_NUMBER));
        } else if (ACTION_CALL_STATE.equals(action)) {
            // A missing call-state extra defaults to 0, which this stub's pjsip_inv_state cannot
            // map, so swigToEnum throws here, whereas in pjsua2 the value 0 is
            // PJSIP_INV_STATE_NULL.
            onCallState(accountId, callId,
                    pjsip_inv_state.swigToEnum(intent.getIntExtra(PARAM_CALL_STATE, 0)),
                    pjsip_status_code.swigToEnum(intent.getIntExtra(PARAM_STATUS_CODE, 0)),
                    intent.getLongExtra(PARAM_CONNECT_TIMESTAMP, 0),
                    intent.getBooleanExtra(PARAM_HOLD, false),
                    intent.getBooleanExtra(PARAM_MUTE, false));
        } else if (ACTION_OUTGOING_CALL.equals(action)) {
            onOutgoingCall(accountId, callId, intent.getStringExtra(PARAM_NUMBER));
        } else if (ACTION_STACK_STATUS.equals(action)) {
            onStackStatus(intent.getBooleanExtra(PARAM_STACK_READY, false));
        }
    }

    public void onRegistration(String accountId, pjsip_status_code registrationStateCode) {
    }

    /** callerName is the caller's display name, number its SIP URI. */
    public void onIncomingCall(String accountId, int callId, String callerName, String number) {
    }

    /** connectTimestamp is the wall-clock time the call was answered, 0 before. */
    public void onCallState(String accountId, int callId, pjsip_inv_state callState, pjsip_status_code statusCode,
                            long connectTimestamp, boolean isHold, boolean isMute) {
    }

    public void onOutgoingCall(String accountId, int callId, String number) {
    }

    public void onStackStatus(boolean isReady) {
    }
}
