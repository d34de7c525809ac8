/*
 * One shared instance keeps at most one waiting callback. checkPermissions answers at once when
 * all permissions are granted. Otherwise it stores the callback and asks the system only for the
 * missing ones. onRequestPermissionsResult, called by the screen, then hands the outcome to that
 * callback once and forgets it.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for those of a set that are not granted yet and tells the callback
 * whether all of them are. The screen hands the system's answer to onRequestPermissionsResult.
 */
public final class PermissionManager {
    private static final int REQUEST_CODE = 0x5051;
    private static final PermissionManager INSTANCE = new PermissionManager();
    private PermissionCallback pending;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    public void checkPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccess();
            return;
        }
        // A second request before the answer replaces this callback; the first one then never
        // hears back.
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Answers to other request codes, or with no callback waiting, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // Cleared before calling back, so the callback may start a new check.
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onFail();
                return;
            }
        }
        // An empty result, as the system gives when the request is cancelled, counts as a failure.
        if (grantResults.length == 0) {
            callback.onFail();
        } else {
            callback.onSuccess();
        }
    }
}
