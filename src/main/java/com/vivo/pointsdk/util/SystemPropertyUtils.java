/*
 * Reads device details: system properties through a reflected getter, a display device name built
 * from two properties with a model fallback, and the host app's version name and code from
 * PackageManager. The reflected method is looked up once, at class load. If that lookup fails,
 * every property read returns an empty string, and callers fall back to their defaults.
 */
package com.vivo.pointsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtils {

    /**
     * Holds SystemProperties.get(String), a static method, which is why invoke gets a null target.
     */
    private static Method propertyGetter;

    static {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            propertyGetter = clazz.getMethod("get", String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Logger.logError("SystemPropertiesUtils", "Fail to init METHOD_GET", e);
        }
    }

    public static String getProperty(String property) {
        // Returns an empty string rather than null when the lookup failed. Invoke errors also
        // leave the empty string.
        if (propertyGetter == null) return "";
        String value = "";
        try {
            value = (String) propertyGetter.invoke(null, property);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger.logError("SystemPropertiesUtils", "Fail to get property", e);
        }
        return value;
    }

    public static String getPropertyOrDefault(String property, String defVal) {
        String value = getProperty(property);
        // Null and empty both count as absent, so an unset property yields defVal.
        return value == null || value.length() == 0 ? defVal : value;
    }

    /**
     * Prefers the internet-name property, then the market-name property, then Build.MODEL. A name
     * taken from either property gets the brand prefix unless it already contains it, checked in
     * lower case. Build.MODEL is returned without the prefix. For example, a market name "X9" with
     * no internet name becomes the prefix followed by "X9".
     */
    public static String getDeviceName() {
        String deviceName = getPropertyOrDefault("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(deviceName) || "unknown".equals(deviceName)) {
            deviceName = getPropertyOrDefault("ro.vivo.market.name", "unknown");
            if ("unknown".equals(deviceName) || TextUtils.isEmpty(deviceName)) {
                deviceName = Build.MODEL;
            } else {
                if (!deviceName.toLowerCase().contains("acme")) {
                    deviceName = "acme " + deviceName;
                }
            }
        } else {
            if (!deviceName.toLowerCase().contains("acme")) {
                deviceName = "acme " + deviceName;
            }
        }
        return deviceName;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pkgManager = context.getApplicationContext().getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(),
                    0);
            versionName = pkgInfo.versionName;
        } catch (Throwable e) {
            Logger.logError("SystemPropertiesUtils", "getVersionName failed", e);
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageManager pkgManager = context.getApplicationContext().getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(),
                    0);
            // From API 28, getLongVersionCode is used, which also carries the major version in its
            // high bits. Older releases read the int versionCode. Any failure returns "0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pkgInfo.getLongVersionCode();
            } else {
                versionCode = pkgInfo.versionCode;
            }
        } catch (Throwable e) {
            Logger.logError("SystemPropertiesUtils", "getVersionCode failed", e);
        }
        return String.valueOf(versionCode);
    }

}
