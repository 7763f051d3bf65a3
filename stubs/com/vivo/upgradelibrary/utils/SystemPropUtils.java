/* Stand-in for the upgrade library's system property reader: android.os.SystemProperties, read by
 * reflection; the default when it cannot be read. */
package com.vivo.upgradelibrary.utils;

public class SystemPropUtils {

    public static String get(String key, String defValue) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, defValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defValue;
        }
    }
}
