/*
 * Checks and requests Android runtime permissions through the support library. Below Android M
 * (API 23) every check reports granted; from M on, hasPermission asks
 * ContextCompat.checkSelfPermission. The check methods return true when the permission is granted.
 * Otherwise they start an asynchronous request through ActivityCompat and return false, so the
 * outcome arrives later in the Activity's onRequestPermissionsResult under the request code used.
 */
package com.vivo.support.browser.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.vivo.android.base.log.LogUtils2;

public final class PermissionUtils {
    protected static final String logTag = "a";

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Only an Activity is checked. Any other Context returns false, even when the permissions are
     * granted.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (context instanceof Activity) {
            return hasAllPermissions((Activity) context, locationPermissions);
        }
        return false;
    }

    /**
     * Every listed permission must be granted; an empty array would yield true.
     */
    private static boolean hasAllPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMarshmallowOrAbove() {
        return  android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            // Request code 7 identifies this request in the Activity's result callback.
            requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 7);
        }
        return false;
    }

    public static boolean checkPhoneStatePermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (hasPhoneStatePermission(activity)) {
            return true;
        } else {
            // Requests only READ_PHONE_STATE, although the check above also accepts the privileged
            // variant.
            requestPermission(activity, Manifest.permission.READ_PHONE_STATE, 0);
        }
        return false;
    }

    public static void requestFineLocation(Activity activity) {
        // Does nothing below M, for a null Activity, or when the permission is already granted,
        // and unlike the check methods it reports nothing back.
        if (activity != null && PermissionUtils.isMarshmallowOrAbove()) {
            if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogUtils2.info(logTag, "requestPermissions, ACCESS_FINE_LOCATION");
                PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 5);
            }
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        if (!isMarshmallowOrAbove()) {
            return true;
        }
        // Either permission is enough. Both are queried so that the log line shows each result.
        boolean privaleged = hasPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE");
        boolean phone = hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        LogUtils2.info("PermissionUtils","privaleged: " + privaleged + " phone: " + phone);
        return privaleged || phone;
    }

    /************** Permissions check tool *********************/

    public static boolean hasPermission(Context context, String permission) {
        if (!isMarshmallowOrAbove()) {
            return true;
        }
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so any result other
        // than granted counts as missing.
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestPermissions(activity, new String[] {permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once. The user's choice arrives later through the Activity's callback,
        // carrying requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
