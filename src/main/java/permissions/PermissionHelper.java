package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests one group of runtime permissions. The activity hands every permission
 * result to handleResult, which passes it to the callback waiting on that request code.
 */
public class PermissionHelper {

    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    private final String[] permissions;

    public PermissionHelper(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * True when any permission of the group is granted.
     */
    public boolean isGranted(Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void request(Activity activity, PermissionCallback callback) {
        synchronized (pending) {
            pending.put(callback.requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, callback.requestCode);
    }

    /**
     * Passes a permission result on to the callback that waits for its request code, if any.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pending) {
            callback = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (callback != null) {
            callback.onResult(permissions, grantResults);
        }
    }
}
