package pp.library.Utils;

import android.os.SystemClock;

/**
 * Guards against a second tap that comes too soon after an accepted one. All callers share one
 * clock, so a tap on one guarded button also blocks the others for the interval.
 */
public class OnClick {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * true when an accepted tap happened less than interval ms ago. Only accepted taps restart
     * the interval; the first tap is always accepted.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
