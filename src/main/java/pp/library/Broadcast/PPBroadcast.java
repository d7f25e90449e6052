/*
 * Sends, registers and unregisters intents through the LocalBroadcastManager built on
 * PPApplication.app(), so broadcasts stay inside the app process. Each call looks the manager up
 * again, so callers need no reference of their own.
 */
package pp.library.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import pp.library.PPApplication;

/**
 * Local broadcasts inside the application process.
 */
public class PPBroadcast {

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(PPApplication.app());
    }

    public static void sendLocalBroadcast(Intent intent) {
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        // The receiver passed here must be the same instance that was registered.
        getLocalBroadcastManager().unregisterReceiver(receiver);
    }
}
