/* Stand-in for the analytics SDK's host overrides: a host named in the app's manifest meta-data
 * under the host's key replaces the SDK's own; without one the SDK's host stays. */
package com.vivo.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigOverrides {

    private static ConfigOverrides instance;

    private Bundle metaData;

    public static synchronized ConfigOverrides getInstance() {
        if (instance == null) {
            instance = new ConfigOverrides();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
    }

    public String getString(String key, String defaultHost) {
        String host = metaData == null ? null : metaData.getString(key);
        return host == null || host.isEmpty() ? defaultHost : host;
    }
}
