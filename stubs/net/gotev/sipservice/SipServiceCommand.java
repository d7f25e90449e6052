// Stand-in for the SIP library net.gotev.sipservice (pjsip): no SIP server and no audio can be had
// here. Registration always succeeds, calls connect without sound, and the events travel as local
// broadcasts (LocalBroadcastManager) to BroadcastEventReceiver.
package net.gotev.sipservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The commands to the SIP service. Each answer arrives as a broadcast ANSWER_DELAY ms later on the
 * main thread, as a real service answers after a round trip. An outgoing call rings (EARLY, 180)
 * and is answered (CONFIRMED, 200) RING_TIME ms later. Hanging up a connected call ends it with 200,
 * one still ringing with 487, and an incoming call not yet answered with 603.
 *
 * No SIP server can call in here, so announceIncomingCall and hangUpByRemote let the host (a test)
 * play the caller.
 */
public class SipServiceCommand {

    private static final String TAG = "SipServiceCommand";
    static final long ANSWER_DELAY = 100;
    static final long RING_TIME = 1000;

    public static String AGENT_NAME = "AndroidSipService";

    private static final Map<String, SipAccountData> accounts = new LinkedHashMap<>();
    private static final Map<Integer, Call> calls = new LinkedHashMap<>();
    private static int nextCallId = 0;

    private static class Call {
        String accountId;
        boolean incoming;
        pjsip_inv_state state;
        long connectTimestamp;
        boolean mute;
    }

    /**
     * Registers the account and returns its id; the registration result (200) follows as a
     * broadcast.
     */
    public static String setAccount(Context context, SipAccountData data) {
        String accountId = data.getIdUri();
        accounts.put(accountId, data);
        sendRegistration(context, accountId);
        return accountId;
    }

    public static void removeAccount(Context context, String accountId) {
        hangUpActiveCalls(context, accountId);
        accounts.remove(accountId);
    }

    /** Answers with the registration of a known account; there is nothing to report on others. */
    public static void getRegistrationStatus(Context context, String accountId) {
        if (accounts.containsKey(accountId)) {
            sendRegistration(context, accountId);
        }
    }

    /** Stops the service: accounts and calls are dropped without events. */
    public static void stop(Context context) {
        accounts.clear();
        calls.clear();
    }

    /** The stack comes back ready and registers every account again. */
    public static void restartSipStack(Context context) {
        Intent intent = new Intent(BroadcastEventReceiver.ACTION_STACK_STATUS);
        intent.putExtra(BroadcastEventReceiver.PARAM_STACK_READY, true);
        send(context, intent, ANSWER_DELAY);
        for (String accountId : accounts.keySet()) {
            sendRegistration(context, accountId);
        }
    }

    public static void makeCall(final Context context, final String accountId, String number) {
        if (!accounts.containsKey(accountId)) {
            return;
        }
        final int callId = nextCallId++;
        final Call call = new Call();
        call.accountId = accountId;
        calls.put(callId, call);

        Intent intent = new Intent(BroadcastEventReceiver.ACTION_OUTGOING_CALL);
        intent.putExtra(BroadcastEventReceiver.PARAM_ACCOUNT_ID, accountId);
        intent.putExtra(BroadcastEventReceiver.PARAM_CALL_ID, callId);
        intent.putExtra(BroadcastEventReceiver.PARAM_NUMBER, number);
        send(context, intent, ANSWER_DELAY);

        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (calls.get(callId) == call && call.state == null) {
                    call.state = pjsip_inv_state.PJSIP_INV_STATE_EARLY;
                    sendCallState(context, callId, call, pjsip_status_code.PJSIP_SC_RINGING, 0);
                }
            }
        }, ANSWER_DELAY);
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (calls.get(callId) == call && call.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                    connect(context, callId, call, 0);
                }
            }
        }, ANSWER_DELAY + RING_TIME);
    }

    /**
     * The host's way to make the stand-in ring: a call from number reaches the first registered
     * account. Returns the call id, or -1 when no account is registered.
     */
    public static int announceIncomingCall(Context context, String number) {
        if (accounts.isEmpty()) {
            return -1;
        }
        String accountId = accounts.keySet().iterator().next();
        int callId = nextCallId++;
        Call call = new Call();
        call.accountId = accountId;
        call.incoming = true;
        call.state = pjsip_inv_state.PJSIP_INV_STATE_EARLY;
        calls.put(callId, call);

        Intent intent = new Intent(BroadcastEventReceiver.ACTION_INCOMING_CALL);
        intent.putExtra(BroadcastEventReceiver.PARAM_ACCOUNT_ID, accountId);
        intent.putExtra(BroadcastEventReceiver.PARAM_CALL_ID, callId);
        intent.putExtra(BroadcastEventReceiver.PARAM_DISPLAY_NAME, number);
        intent.putExtra(BroadcastEventReceiver.PARAM_NUMBER, "sip:" + number + "@" + accounts.get(accountId).getRealm());
        send(context, intent, 0);
        return callId;
    }

    /**
     * The host's way to play the caller hanging up: the call ends as the remote side ends it, 487
     * (cancelled) while it still rings and 200 once answered.
     */
    public static void hangUpByRemote(Context context, int callId) {
        Call call = calls.remove(callId);
        if (call != null) {
            pjsip_status_code status = call.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                    ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
            call.state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
            sendCallState(context, callId, call, status, 0);
        }
    }

    public static void acceptIncomingCall(Context context, String accountId, int callId) {
        Call call = calls.get(callId);
        if (call != null && call.incoming && call.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            connect(context, callId, call, ANSWER_DELAY);
        }
    }

    public static void hangUpCall(Context context, String accountId, int callId) {
        Call call = calls.remove(callId);
        if (call == null) {
            return;
        }
        pjsip_status_code status;
        if (call.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            status = pjsip_status_code.PJSIP_SC_OK;
        } else if (call.incoming) {
            status = pjsip_status_code.PJSIP_SC_DECLINE;
        } else {
            status = pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
        }
        call.state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        sendCallState(context, callId, call, status, ANSWER_DELAY);
    }

    public static void hangUpActiveCalls(Context context, String accountId) {
        for (Map.Entry<Integer, Call> entry : new ArrayList<>(calls.entrySet())) {
            if (entry.getValue().accountId.equals(accountId)) {
                hangUpCall(context, accountId, entry.getKey());
            }
        }
    }

    public static void toggleCallMute(Context context, String accountId, int callId) {
        Call call = calls.get(callId);
        if (call != null && call.state != null) {
            call.mute = !call.mute;
            sendCallState(context, callId, call,
                    call.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_RINGING,
                    ANSWER_DELAY);
        }
    }

    /** There is no audio path, so the tones go nowhere. */
    public static void sendDTMF(Context context, String accountId, int callId, String dtmf) {
        Log.i(TAG, "sendDTMF " + dtmf + " on call " + callId);
    }

    private static void connect(Context context, int callId, Call call, long delay) {
        call.state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
        call.connectTimestamp = System.currentTimeMillis();
        sendCallState(context, callId, call, pjsip_status_code.PJSIP_SC_OK, delay);
    }

    private static void sendRegistration(Context context, String accountId) {
        Intent intent = new Intent(BroadcastEventReceiver.ACTION_REGISTRATION);
        intent.putExtra(BroadcastEventReceiver.PARAM_ACCOUNT_ID, accountId);
        intent.putExtra(BroadcastEventReceiver.PARAM_STATUS_CODE, pjsip_status_code.PJSIP_SC_OK.swigValue());
        send(context, intent, ANSWER_DELAY);
    }

    private static void sendCallState(Context context, int callId, Call call, pjsip_status_code status, long delay) {
        Intent intent = new Intent(BroadcastEventReceiver.ACTION_CALL_STATE);
        intent.putExtra(BroadcastEventReceiver.PARAM_ACCOUNT_ID, call.accountId);
        intent.putExtra(BroadcastEventReceiver.PARAM_CALL_ID, callId);
        intent.putExtra(BroadcastEventReceiver.PARAM_CALL_STATE, call.state.swigValue());
        intent.putExtra(BroadcastEventReceiver.PARAM_STATUS_CODE, status.swigValue());
        intent.putExtra(BroadcastEventReceiver.PARAM_CONNECT_TIMESTAMP, call.connectTimestamp);
        intent.putExtra(BroadcastEventReceiver.PARAM_HOLD, false);
        intent.putExtra(BroadcastEventReceiver.PARAM_MUTE, call.mute);
        send(context, intent, delay);
    }

    private static void send(Context context, final Intent intent, long delay) {
        final Context appContext = context.getApplicationContext();
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }, delay);
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
