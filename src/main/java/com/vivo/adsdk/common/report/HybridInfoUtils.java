/*
 * Reads the version code, version name and two manifest metadata entries of one installed package
 * into a QuickAppInfo. Package lookup failure is logged and swallowed, so callers get a partly or
 * fully empty object rather than an exception. Only a null context gives null.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.adsdk.common.model.QuickAppInfo;

public class HybridInfoUtils {

    /**
     * If the package is not installed, the returned QuickAppInfo has none of its fields set by
     * this method.
     */
    public static QuickAppInfo getHybridPlatformInfo(Context context) {
        if (context == null) {
            return null;
        }
        QuickAppInfo quickAppInfo = new QuickAppInfo();
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager != null) {
                // GET_META_DATA is what fills applicationInfo.metaData read below; without it that
                // bundle would be null.
                packageInfo = packageManager.getPackageInfo("com.vivo.hybrid", PackageManager.GET_META_DATA);
            }

        } catch (PackageManager.NameNotFoundException e) {
            AdsdkLog.logDebug("Utils", "getHybridPlatformInfo exception: ", e);
        }

        if (packageInfo != null) {

            int pkgVersionCode = packageInfo.versionCode;
            if (quickAppInfo != null)
                quickAppInfo.setPkgVersionCode(pkgVersionCode);

            String pkgVersionName = packageInfo.versionName;

            if (quickAppInfo != null)
                quickAppInfo.setPkgVersionName(pkgVersionName);

            Bundle bundle = packageInfo.applicationInfo.metaData;
            // The bundle is null when the package declares no metadata, leaving the platform
            // fields unset.
            if (bundle != null) {
                Object pVersionObj = bundle.get("platformVersion");
                Object pVersionNameObj = bundle.get("platformVersionName");

                if (pVersionObj != null) {
                    // Integer.valueOf parses the metadata value's text, so a non-numeric value
                    // throws NumberFormatException, which is not caught here.
                    int pVersion = Integer.valueOf(pVersionObj.toString());
                    if (quickAppInfo != null)
                        quickAppInfo.setPVersion(pVersion);
                }

                if (pVersionNameObj != null) {
                    String pVersionName = pVersionNameObj.toString();
                    if (quickAppInfo != null)
                        quickAppInfo.setPVersionName(pVersionName);
                }
            }

        }
        return quickAppInfo;
    }

}
