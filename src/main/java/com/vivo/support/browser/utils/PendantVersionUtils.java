package com.vivo.support.browser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;

public class PendantVersionUtils {
    private static Integer pendantVersionCode;

    public static int getPendantVersionCode() {
        // The result is cached after the first call, including -1, so a failure is not retried in
        // this process.
        if (pendantVersionCode == null) {
            pendantVersionCode = getMetaDataInt("pendant_version_code");
        }
        return pendantVersionCode;
    }

    private static int getMetaDataInt(String name) {
        Context appContext = CoreContextHolder.getContext();
        if (appContext == null) {
            return -1;
        }

        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 when the key is absent; -1 marks a missing context or package.
            return applicationInfo.metaData.getInt(name);
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtils2.info("PendantVersionUtils", "getMetaDataInt: name = " + name + ", error = " + exception);
        }
        return -1;
    }

    /** Same as getPendantVersionCode. */
    public static int getPendantVersion() {
        return getPendantVersionCode();
    }
}
