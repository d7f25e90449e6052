/*
 * Tells whether the mobile or Wi-Fi network reports CONNECTED, using ConnectivityManager's
 * per-type lookup.
 */
package pp.library.Networks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Networks {
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context. getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no such network type, which is mapped to
        // UNKNOWN so it counts as not connected.
        NetworkInfo.State gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null? NetworkInfo.State. UNKNOWN: cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null? NetworkInfo.State. UNKNOWN: cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (gprs == NetworkInfo.State. CONNECTED || wifi == NetworkInfo.State. CONNECTED) {
            return true;
        }
        return false;
    }
}
