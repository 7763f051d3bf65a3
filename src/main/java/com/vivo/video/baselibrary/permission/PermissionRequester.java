/*
 * Routes runtime permission results from an activity. Each denied permission for which no
 * rationale should be shown is passed to onPermanentlyDenied first. Then the callback stored under
 * the request code gets a single or multiple result and is removed, so each registration answers
 * once.
 */
package com.vivo.video.baselibrary.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

public class PermissionRequester {

    private static final String tag = PermissionRequester.class.getSimpleName();
    /**
     * Callbacks keyed by request code, shared by the whole process through this static field.
     */
    private static SparseArray<PermissionCallback> callbacks = new SparseArray<PermissionCallback>();
    private static int pendingCount = 0;

   public interface PermissionCallback {
        void onSinglePermissionResult(boolean success, String permission);
        void onMultiplePermissionResult(boolean success,  @NonNull String[] permissions,  @NonNull int[] grantResults);

    }

    public static void dispatchPermissionResult(Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays return early, before any callback runs, and the callback stays registered.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            // A denied permission for which the system says no rationale should be shown is
            // treated as permanently denied.
            if (result != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                onPermanentlyDenied(activity.getApplicationContext(), permission);
            }
        }
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // One permission: success is simply whether its single result was granted.
            if (permissions.length == 1) {
                boolean success = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                callback.onSinglePermissionResult(success, permissions[0]);
            } else {
                // Example with results [GRANTED, DENIED]: the second entry sets success to false,
                // calls the callback with false and stops the loop, so the callback runs once.
                boolean success = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        success = false;
                        callback.onMultiplePermissionResult(false, permissions, grantResults);
                        break;
                    }
                }
                if (success) {
                    callback.onMultiplePermissionResult(true, permissions, grantResults);
                }
            }
            // Removed after dispatch, so a repeated result for the same code reaches no callback.
            callbacks.remove(requestCode);
        }
    }

    public static void onPermanentlyDenied(Context context, String permission) {
    }

}
