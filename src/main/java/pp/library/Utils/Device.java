package pp.library.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public class Device {

    /**
     * Opens the system page of this app, where the user can grant the permissions it was denied.
     */
    public static void goToAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The IMSI of the default SIM. Null without READ_PHONE_STATE or without a SIM.
     */
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The IMSI of the SIM in the given slot (0 or 1). Before API 24 only slot 0 is known. Null
     * without READ_PHONE_STATE or when the slot is empty.
     */
    public static String getSubscriberId(int slotIndex, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return slotIndex == 0 ? getSubscriberId(context) : null;
        }
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            if (info == null) {
                // No subscription list: the single SIM counts as slot 0.
                return slotIndex == 0 && sm.getActiveSubscriptionInfoCount() == 0 ? getSubscriberId(context) : null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager slotTm = tm.createForSubscriptionId(info.getSubscriptionId());
            return slotTm == null ? null : slotTm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
