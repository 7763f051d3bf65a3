/*
 * Reads this app's version code and name from PackageManager through getPackageInfo, and returns
 * the default locale's language code.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.Locale;

public class PackageUtils {

    public static int getVersionCode(@NonNull Context context) {
        int versionCode = -1;
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        // -1 marks "no package info" and is reported as 1, so callers never see -1; a missing
        // package thus reads as version 1.
        return versionCode == -1 ? 1 : versionCode;
    }

    public static String getVersionName(@NonNull Context context) {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        if (packageInfo != null) {
            // Without package info the result stays ""; otherwise it is whatever versionName the
            // package info holds.
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 request no extra sections. A missing package prints the stack trace and
            // returns null.
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }


    public static String getLanguage2() {
        // The language code of the default locale, such as "en" or "zh".
        return Locale.getDefault().getLanguage();
    }

}
