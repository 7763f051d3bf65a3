/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class SystemPropUtils: system properties, read reflectively, or the default. */
package com.vivo.ic.crashcollector.utils;

public class SystemPropUtils {
    public static java.lang.String get(java.lang.String key, java.lang.String defValue) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            return (String) props.getMethod("get", String.class, String.class).invoke(null, key, defValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defValue;
        }
    }
}
