/*
 * Checks that the host app is set up for reporting and throws ConfigException at the first unmet
 * requirement, in this order: package manager and package name present, INTERNET granted, either
 * phone-state permission granted, ACCESS_NETWORK_STATE granted, and a non-empty AppId entry in the
 * manifest meta-data.
 */
package com.vivo.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Holds only static checks; the private constructor prevents instances.
 */
public final class ConfigurationChecker {
    private static final String TAG = "ConfigurationChecker";

    private ConfigurationChecker() {
    }

    /**
     * 检测AndroidManifest.xml中的配置
     * @throws ConfigException 配置不满足要求时抛出异常
     */
    private static void checkConfiguration(Context context) throws ConfigException {
        PackageManager pkManager = context.getPackageManager();
        String pkgName = context.getPackageName();

        if (pkManager == null || pkgName == null) {
            throw new ConfigException("Can't check configuration when using a Context with null packageManager or packageName");
        }

        if (pkManager.checkPermission("android.permission.INTERNET", pkgName) != PackageManager.PERMISSION_GRANTED) {
            throw new ConfigException("Package does not have permission android.permission.INTERNET");
        }

        // Either phone-state permission is enough; the exception is thrown only when both are
        // missing.
        if (pkManager.checkPermission("android.permission.READ_PHONE_STATE", pkgName) != PackageManager.PERMISSION_GRANTED
                && pkManager.checkPermission("android.permission.READ_PRIVILEGED_PHONE_STATE", pkgName) != PackageManager.PERMISSION_GRANTED) {
            throw new ConfigException("Package does not have permission android.permission.READ_PHONE_STATE");
        }

        if (pkManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", pkgName) != PackageManager.PERMISSION_GRANTED) {
            throw new ConfigException("Package does not have permission android.permission.ACCESS_NETWORK_STATE");
        }

        Bundle data;
        data = AppInfo.getMetaData(context);
        // Missing meta-data counts as a missing AppId; a hint about the manifest entry is logged
        // before throwing.
        String appId = data != null ? data.getString("com.vivo.analytics.AppId", null) : null;
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i(TAG, "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                    + "<meta-data\n"
                    + "            android:name=\"com.vivo.analytics.AppId\"\n"
                    + "            android:value=\"@string/appId\" />");
            throw new ConfigException("Package does not have config com.vivo.analytics.AppId");
        }
    }
}
