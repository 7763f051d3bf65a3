/*
 * Fetches three device identifiers from DeviceIdentifier with the global context, caching each one
 * in its own static field.
 */
package com.vivo.video.baselibrary.utils;

import com.vivo.identifier.DeviceIdentifier;
import com.vivo.video.baselibrary.GlobalContext;

public class DeviceIdCache {

    private static String cachedDeviceId;
    private static String cachedOpenId;
    private static String cachedVendorId;

    public static String getDeviceId() {
        // A null or empty result is not treated as cached, so each call repeats the lookup until a
        // non-empty identifier comes back.
        if (!StringUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = DeviceIdentifier.getOaid(GlobalContext.getContext());
        return cachedDeviceId;
    }

    public static String getOpenId() {
        if (!StringUtils.isEmpty(cachedOpenId)) {
            return cachedOpenId;
        }
        cachedOpenId = DeviceIdentifier.getVaid(GlobalContext.getContext());
        return cachedOpenId;
    }

    public static String getVendorId() {
        if (!StringUtils.isEmpty(cachedVendorId)) {
            return cachedVendorId;
        }
        cachedVendorId = DeviceIdentifier.getAaid(GlobalContext.getContext());
        return cachedVendorId;
    }
}
