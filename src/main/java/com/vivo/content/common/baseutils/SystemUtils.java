/*
 * Builds a language tag from the configuration locale and reads Android system properties through
 * the hidden static SystemProperties.get(key, default), which is looked up once when the class
 * loads. If that lookup fails, both references stay null and every property read returns the
 * caller's default.
 */
package com.vivo.content.common.baseutils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class SystemUtils {

    static Class<?> systemPropertiesClass;
    static Method getSystemPropertyMethod;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getSystemPropertyMethod = systemPropertiesClass.getMethod("get",
                    String.class, String.class);
        } catch (Throwable th) {
            VivoLog.logError("SystemUtils", "init " + th);
        }
    }

    public static String getLocaleTag() {
        Locale locale = GlobalContext.get().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // For example, language "en" with country "US" gives "en-US"; with no country, only "en"
        // is returned.
        if (!TextUtils.isEmpty(country)) {
            language = language + "-" + country;
        }
        return language;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        if (systemPropertiesClass == null || getSystemPropertyMethod == null) {
            return defaultValue;
        }

        try {
            // get is static, so the receiver is null. A failing call is logged and the default is
            // returned.
            return (String) getSystemPropertyMethod.invoke(null, key, defaultValue);
        } catch (Throwable th) {
            VivoLog.logError("SystemUtils", "getSystemProperties " + th);
        }
        return defaultValue;
    }
}
