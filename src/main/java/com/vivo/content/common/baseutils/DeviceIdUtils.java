package com.vivo.content.common.baseutils;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;

/**
 * Neither field is synchronized, so concurrent first calls may each run the lookup.
 */
public class DeviceIdUtils {
    private static String cachedDeviceId;
    private static String cachedDeviceToken;

    public static String getCachedDeviceId() {
        // An empty result is never treated as cached, so the lookup is retried until it returns
        // something non-empty.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = com.vivo.identifier.DeviceIdentifier.getUdid(GlobalContext.get());
        return cachedDeviceId;
    }

    public static String getCachedDeviceToken() {
        if (!TextUtils.isEmpty(cachedDeviceToken)) {
            return cachedDeviceToken;
        }
        cachedDeviceToken = com.vivo.identifier.DeviceIdentifier.getOaid(GlobalContext.get());
        return cachedDeviceToken;
    }

    public static String getImei() {
        return SystemUtils.getImei(GlobalContext.get());
    }

}
