package com.app.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.app.vivobee.R;

/**
 * Tells the user when the device loses its network. Every BasicActivity registers one, so the last
 * state is shared and only a change from connected to not connected shows the toast, once.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static Boolean lastConnected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();

        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;

        if (!connected) {
            Toast.makeText(context, R.string.STR_LOADING_NO_NETWORK, Toast.LENGTH_SHORT).show();
        }
    }
}
