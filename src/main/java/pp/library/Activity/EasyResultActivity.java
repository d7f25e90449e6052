package pp.library.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

/**
 * Hands activity results and permission results to listeners registered by request code, so a
 * caller gets its result without overriding onActivityResult.
 */
public class EasyResultActivity extends AppCompatActivity {

    private SparseArray<OnActivityResult> onActivityResults = new SparseArray<>();
    private SparseArray<EasyPermission> easyPermissions = new SparseArray<>();
    /**
     * Permission request codes count up from here, within the 16 bits that FragmentActivity
     * allows.
     */
    private int nextPermissionRequestCode = 0x7000;

    /**
     * The listener stays registered for the code and replaces an earlier one.
     */
    public void registerOnActivityResult(int requestCode, OnActivityResult onActivityResult) {
        onActivityResults.put(requestCode, onActivityResult);
    }

    public void startActivityForResult(Intent intent, int requestCode, OnActivityResult onActivityResult) {
        registerOnActivityResult(requestCode, onActivityResult);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResult onActivityResult = onActivityResults.get(requestCode);
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the request code under which the permission result reaches easyPermission.
     */
    int registerEasyPermission(EasyPermission easyPermission) {
        int requestCode = nextPermissionRequestCode++;
        easyPermissions.put(requestCode, easyPermission);
        return requestCode;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission easyPermission = easyPermissions.get(requestCode);
        if (easyPermission != null) {
            easyPermissions.remove(requestCode);
            easyPermission.onRequestPermissionsResult(grantResults);
        }
    }

    public interface OnActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
