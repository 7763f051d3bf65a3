/*
 * Reads the running app's own version code and name from PackageManager. Both go through
 * getPackageInfo, which logs and returns null when the package is not found.
 */
package com.vivo.content.common.baseutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PackageUtils {

    /**
     * 获取应用当前versionCode
     */
    public static int getVersionCode(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        int versionCode = -1;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        // A missing package and a stored versionCode of -1 both come out as 1, so callers never
        // see -1.
        return (versionCode == -1) ? 1 : versionCode;
    }

    @Nullable
    public static String getVersionName(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        // Stays "" only when the lookup fails. A found package may still have a null versionName,
        // which is why the method is @Nullable.
        String versionName = "";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            VivoLog.logError("PackageUtils", "getPackageInfo " + e);
        }
        return null;
    }
}
