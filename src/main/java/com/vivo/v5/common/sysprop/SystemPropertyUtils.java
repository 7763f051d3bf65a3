/*
 * Reads Android system properties by looking up the hidden SystemProperties.get method through
 * reflection. The default value is used whenever the lookup fails or the property is empty.
 */
package com.vivo.v5.common.sysprop;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {

    /**
     * This field is set again on every call and is never read back as a cache.
     */
    private static Method getPropMethod;

    /**
     * Returns defVal when the class or method cannot be found, when invoke throws, or when the
     * value is null or empty. The two failure kinds are only logged under different messages.
     */
    public static String getProperty(String key, String defVal) {
        String v = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getPropMethod = systemPropertiesClass.getMethod("get", String.class);
            v = (String)getPropMethod.invoke(null, key);
        } catch (ClassNotFoundException e) {
            Log.e("ProxySystemUtils", "ClassNotFoundException, e is " + e);
        } catch (Exception e) {
            Log.e("ProxySystemUtils", "Exception, e is " + e);
        }

        // An empty property and a missing property are treated alike, so neither can be told apart
        // from the default.
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        return v;
    }
}
