/* Stand-in for the WebTurbo SDK's locale info: the default locale and the device's sales region. */
package com.vivo.turbo.utils;

import java.lang.reflect.Method;
import java.util.Locale;

public class LocaleUtils {

    private static final LocaleUtils INSTANCE = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /** The region the device is sold for (system property), "" when it has none. */
    public String getStateCode() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.product.country.region", "");
        } catch (Exception e) {
            return "";
        }
    }
}
