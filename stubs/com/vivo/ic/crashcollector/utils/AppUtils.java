/* Stand-in for the crash collector's app information helper. */
package com.vivo.ic.crashcollector.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

public class AppUtils {

    public static String getPackageName(Application app) {
        return app == null ? null : app.getPackageName();
    }

    public static int getVersionCode(Application app) {
        PackageInfo info = packageInfo(app);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Application app) {
        PackageInfo info = packageInfo(app);
        return info == null ? null : info.versionName;
    }

    /** The folder crash records are kept under. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Application app) {
        try {
            return app == null ? null : app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
