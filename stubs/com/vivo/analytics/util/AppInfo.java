/* Stand-in for the analytics SDK's app info helper: the host app's version and manifest meta-data. */
package com.vivo.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfo {

    private static final String LOG_KEY = "com.vivo.analytics.LogEnabled";
    private static final String REPORT_KEY = "com.vivo.analytics.ReportEnabled";

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The application's meta-data, or null when it has none. */
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Bundle readMetaData(Context context) {
        return getMetaData(context);
    }

    /** Off unless the manifest turns it on. */
    public static boolean isLogEnabled(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData != null && metaData.getBoolean(LOG_KEY, false);
    }

    /** On unless the manifest turns it off. */
    public static boolean isReportEnabled(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null || metaData.getBoolean(REPORT_KEY, true);
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
