/* Stand-in for the account SDK's helpers: the account app's version and the value check. */
package com.evmerel.account.sdk.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public class SdkUtils {

    /** The account app's version name; null when it is not installed (the stand-in lives in this app). */
    public static String getApkVersion() {
        try {
            return AppContext.getContext().getPackageManager().getPackageInfo("com.evmerel.account", 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The local account keeps its token as the account's auth token, not in its user data. */
    public static boolean isUserDataTokenSupported() {
        return false;
    }

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }
}
