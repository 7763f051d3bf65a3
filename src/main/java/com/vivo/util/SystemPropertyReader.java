/*
 * Reads an Android system property by calling the hidden SystemProperties.get(String, String)
 * through reflection. If the class or method cannot be reached or the call throws, it prints the
 * stack trace and returns "" rather than defVal.
 */
package com.vivo.util;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static String getSystemProperty(String key, String defVal) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.os.SystemProperties");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null == clazz) {
                return "";
            }
            Method method = clazz.getDeclaredMethod("get",
                    String.class, String.class);
            return (String) method.invoke(null, key, defVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
