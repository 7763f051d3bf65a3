/*
 * Reads the app's own version code from the package manager, giving -1 for a null context or a
 * package name that is not found.
 */
package com.vivo.support.browser.utils;

public class AppVersionUtils {
    /** The app's version code, -1 when it cannot be read. */
    public static int getVersionCode(android.content.Context context) {
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
