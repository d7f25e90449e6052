package pp.library.Activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions through an EasyResultActivity and reports the outcome once.
 */
public class EasyPermission {

    private EasyResultActivity activity;
    private OnPermissionResult onPermissionResult;

    public EasyPermission(EasyResultActivity activity) {
        this.activity = activity;
    }

    public void requestPermissions(OnPermissionResult onPermissionResult, String... permissions) {
        requestPermissions(onPermissionResult, true, permissions);
    }

    /**
     * When all are granted onSuccess runs at once. Otherwise, with request true the missing ones
     * are asked for and the answer decides; with request false onDeny runs at once.
     */
    public void requestPermissions(OnPermissionResult onPermissionResult, boolean request, String... permissions) {
        this.onPermissionResult = onPermissionResult;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionResult.onSuccess();
        } else if (request) {
            int requestCode = activity.registerEasyPermission(this);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        } else {
            onPermissionResult.onDeny();
        }
    }

    /**
     * An empty answer means the request was interrupted, which is no grant.
     */
    void onRequestPermissionsResult(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionResult.onSuccess();
        } else {
            onPermissionResult.onDeny();
        }
    }

    public static abstract class OnPermissionResult {
        public abstract void onSuccess();

        /**
         * Does nothing unless overridden.
         */
        public void onDeny() {
        }
    }
}
