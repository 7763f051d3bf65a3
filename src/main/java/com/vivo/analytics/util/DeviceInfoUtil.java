/*
 * Reads device facts from Android system properties and exposes them as static helpers: whether
 * the build is overseas, the sales region, and a display device name. The region is read once when
 * the class loads. initRegion can later replace an unreadable region with the country of the app's
 * locale. The isRussia, isIndia and isChina checks all compare against that shared field.
 */
package com.vivo.analytics.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceInfoUtil {

    private static final String marketNameProp = "ro.vivo.market.name";
    private static final String internetNameProp = "ro.vivo.internet.name";
    // Marks a region that could not be read from the system properties
    private static final String placeholder = "#**#";

    /**
     * Evaluated once when the class loads, so later changes to the property are not seen.
     */
    public static final boolean overseas = isOverseas();
    /**
     * The property key depends on the API level (26 or later uses the first key). The placeholder
     * is kept when the property is empty or cannot be read.
     */
    private static String region = Build.VERSION.SDK_INT >= 26
            ? getSystemProperty("ro.product.country.region", placeholder)
                : getSystemProperty("ro.product.customize.bbk", placeholder);

    private DeviceInfoUtil() {
    }

    /**
     * Only acts while the region is still the placeholder. For example, a de_DE locale sets the
     * region to "DE". Until this runs, the three region checks below all return false for an
     * unreadable region.
     */
    public static void initRegion(final Context context) {
        if(placeholder.equals(region)) {
            final Configuration cfg = context.getResources().getConfiguration();
            region = cfg.locale.getCountry();
        }
    }

    public static boolean isRussia() {
        return "RU".equals(region);
    }

    public static boolean isIndia() {
        return "IN".equals(region);
    }

    public static boolean isChina() {
        // "N" counts as China alongside "CN".
        return "CN".equals(region) || "N".equals(region);
    }

    // Reads a system property through the hidden android.os.SystemProperties API
    public static String getSystemProperty(String key, String defaultValue) {
        // The default survives if the reflective call throws. The empty check below also maps an
        // unset key's empty result to the default.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    public static boolean isOverseas() {
        final String overseas = getSystemProperty("ro.vivo.product.overseas", "no");
        return overseas.equals("yes");
    }

    public static String getRegion() {
        return region;
    }

    private static String readRegionProperty() {
        return Build.VERSION.SDK_INT >= 26
                ? getSystemProperty("ro.product.country.region", placeholder)
                    : getSystemProperty("ro.product.customize.bbk", placeholder);
    }

    /**
     * Tries the internet-name property, then the market-name property, then Build.MODEL. Only the
     * two property values get the brand prefix, and only when they lack it in any letter case.
     * Build.MODEL is returned unchanged.
     */
    public static String getDeviceName() {
        String deviceName = getSystemProperty(internetNameProp, "unknown");
        if (TextUtils.isEmpty(deviceName) || "unknown".equals(deviceName)) {
            deviceName = getSystemProperty(marketNameProp, "unknown");
            if ("unknown".equals(deviceName) || TextUtils.isEmpty(deviceName)) {
                deviceName = Build.MODEL;
            } else if (!deviceName.toLowerCase().contains("vivo")) {
                deviceName = "vivo " + deviceName;
            }
        } else if (!deviceName.toLowerCase().contains("vivo")) {
            deviceName = "vivo " + deviceName;
        }
        return deviceName;
    }
}
