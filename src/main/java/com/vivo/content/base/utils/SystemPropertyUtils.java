/*
 * Reads Android system properties through the hidden SystemProperties.get(String, String),
 * resolved once by reflection when the class loads. When that lookup failed or a call throws, the
 * caller's default is returned.
 */
package com.vivo.content.base.utils;

import java.lang.reflect.Method;

public class SystemPropertyUtils {

    private static Class<?> systemPropertiesClass;
    private static Method getMethod;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        if (systemPropertiesClass == null || getMethod == null) {
            return defaultValue;
        }
        try {
            // The receiver is null because get is a static method.
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return defaultValue;
        }
    }
}
