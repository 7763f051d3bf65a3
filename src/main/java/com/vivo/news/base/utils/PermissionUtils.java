/*
 * Checks and requests Android runtime permissions for activities and fragments. hasPermission is
 * the single check that every other method relies on. Below Android M it always reports granted,
 * because permissions were granted at install then. The two request paths first narrow the list to
 * permissions not yet held and then ask the system only for those. Results go to the activity's or
 * the fragment's onRequestPermissionsResult with the given request code, which defaults to 102.
 */
package com.vivo.news.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission util
 */
public class PermissionUtils {
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Private sets of storage plus phone state, and of every permission named here; they are not
     * read by any method in this class.
     */
    private static final String[] STORAGE_AND_PHONE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private static final String[] ALL_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns false for any non-Activity context, even if the permissions are granted, so callers
     * need to pass an Activity.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (context instanceof Activity) {
            return hasAllPermissionsGranted((Activity) context, LOCATION_PERMISSIONS);
        }
        return false;
    }

    /**
     * Passes only if every permission is held. An empty array returns true because the loop never
     * runs.
     */
    private static boolean hasAllPermissionsGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {

        if (!isMarshmallowOrLater()) {
            return true;
        }

        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Same all-granted rule as hasAllPermissionsGranted, with the same true result for an empty
     * array.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the default request code 102; use requestPermissionsWithCode when the result handler
     * must tell requests apart.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        requestPermissionsWithCode(activity, permissions, 102);
    }

    /**
     * A null activity, null permissions or an empty array does nothing, and this variant does not
     * check requestCode.
     */
    public static void requestPermissionsWithCode(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission) == false) {
                requestPermissions.add(permission);
            }
        }

        // When every permission is already held, no request is sent and onRequestPermissionsResult
        // is never called, so callers must handle the already-granted case themselves.
        if (requestPermissions.size() > 0) {
            String[] array = requestPermissions.toArray(new String[0]);
            ActivityCompat.requestPermissions(activity, array, requestCode);
        }
    }

    public static void requestFragmentPermissions(final Activity context,
                                                  Fragment fragment, String[] permissions) {
        requestFragmentPermissionsWithCode(context, fragment, permissions, 102);
    }

    /**
     * Unlike the activity variant, this one also silently ignores a negative requestCode.
     */
    public static void requestFragmentPermissionsWithCode(final Activity context,
                                                          Fragment fragment, String[] permissions, int requestCode) {
        if (context == null || fragment == null
                || permissions == null || permissions.length <= 0 || requestCode < 0) {
            return;
        }

        List<String> requestPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (hasPermission(context, permission) == false) {
                requestPermissions.add(permission);
            }
        }

        if (requestPermissions.size() > 0) {
            String[] array = requestPermissions.toArray(new String[0]);
            // Asking through the fragment sends the result to the fragment's
            // onRequestPermissionsResult rather than the activity's.
            fragment.requestPermissions(array, requestCode);
        }
    }
}
