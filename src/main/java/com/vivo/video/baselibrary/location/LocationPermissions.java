/*
 * Checks whether both coarse and fine location permissions are granted. Below Android M each
 * permission counts as granted, so the check passes; from M on each is queried through
 * ContextCompat. Only an Activity is checked: any other context type, including the application
 * context, is reported as lacking permission.
 */
package com.vivo.video.baselibrary.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class LocationPermissions {
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (!isRuntimePermissionSupported()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean arePermissionsGranted(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (!isPermissionGranted(activity, p)) {
                // One missing permission fails the whole set.
                return false;
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        if (context instanceof Activity) {
            return arePermissionsGranted((Activity) context, locationPermissions);
        }
        return false;
    }
}
