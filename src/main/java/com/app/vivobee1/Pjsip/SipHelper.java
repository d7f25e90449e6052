/*
 * Wraps SipServiceCommand in static methods that share one SIP account id and the timestamps kept
 * alongside it. login builds the user agent name, sets up the account from AppRepository, stores
 * the returned id and asks for its registration status. logout removes that account, stops the
 * service and resets lastRegisterTime. Most call actions return false without sending anything
 * when no account id is held. lastRegisterTime is set from outside and is read by
 * checkRegisterAgain, which may restart the SIP stack.
 */
package com.app.vivobee1.Pjsip;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.app.vivobee1.Data.AppRepository;

import net.gotev.sipservice.SipServiceCommand;

import pp.library.DateTime.DateTime;

public class SipHelper {

    private static String accountId;
    /**
     * Measured in SystemClock.uptimeMillis() units, because checkRegisterAgain subtracts it from
     * that clock; 0 means unset and disables the restart check.
     */
    private static long lastRegisterTime;

    /**
     * Stamped with DateTime.now() on every hang-up request, even when no account is held.
     */
    public static long handUpTime = 0;

    public static long getHandUpTime() {
        return handUpTime;
    }

    public static void setLastRegisterTime(long lastRegisterTime) {
        SipHelper.lastRegisterTime = lastRegisterTime;
    }

    public static boolean checkRegisterAgain(Context context) {
        boolean result = false;

        // 30000 * 10 is 300000 ms, five minutes. For example, set at uptime 1000000 and checked at
        // 1300001, the gap is 300001, so the stack restarts; at exactly 1300000 it does not.
        if (lastRegisterTime > 0 &&
                (SystemClock.uptimeMillis() - lastRegisterTime) > (30000 * 10)) {
            result = true;
        }

        if (result) {
            SipServiceCommand.restartSipStack(context);
        }

        return result;
    }

    public static long getLastRegisterTime() {
        return lastRegisterTime;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static boolean login(Context context) {
        String countryCode = AppRepository.isSG() ? "vbsg" : (AppRepository.isMY()?"vbmy":"vbhk");
        // Gives, for example, "<brand> <model> <release> vbsg1.01.60"; the country code and
        // version have no space between them. It is assigned before the account is set up.
        SipServiceCommand.AGENT_NAME = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE +" " + countryCode + "1.01.60";
        accountId = SipServiceCommand.setAccount(context, AppRepository.getSipAccountData());
        requestRegistrationStatus(context);
        // True only means setAccount returned an id, not that registration succeeded.
        return accountId != null;
    }

    public static boolean logout(Context context) {
        if (accountId != null) {
            SipServiceCommand.removeAccount(context, accountId);
            accountId = null;
        }
        // Stop and the reset to 0 run even with no account, so checkRegisterAgain will not restart
        // the stack after logout.
        SipServiceCommand.stop(context);
        SipHelper.setLastRegisterTime(0);
        return true;
    }

    public static boolean requestRegistrationStatus(Context context) {
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.getRegistrationStatus(context, accountId);
        return true;
    }

    public static boolean handAllCall(Context context){
        // Recorded before the account check, so a refused request still updates the time.
        handUpTime = DateTime.now();
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.hangUpActiveCalls(context,accountId);
        return true;
    }

    public static boolean sendDTMF(Context context, String dtmf, int id){
        // Unlike the other call actions, this passes accountId through without a null check and
        // always returns true.
        SipServiceCommand.sendDTMF(context, accountId, id, dtmf);
        return true;
    }



    public static boolean makeCall(Context context, String number) {
        Log.i("IDD","call number :"+number + " accountId " + accountId);
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.makeCall(context, accountId, number);
        return true;
    }

    public static boolean endCall(Context context, int id) {
        handUpTime = DateTime.now();
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.hangUpCall(context, accountId, id);
        return true;
    }

    public static boolean acceptIncomingCall(Context context, int id) {
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.acceptIncomingCall(context, accountId, id);
        return true;
    }

    public static boolean toggleCallMute(Context context, int id) {
        if (accountId == null) {
            return false;
        }
        SipServiceCommand.toggleCallMute(context, accountId, id);
        // After toggling mute, this also asks for registration status. The result is not checked.
        requestRegistrationStatus(context);
        return true;
    }


}
