/* Stand-in for the com.vivo.turbo.utils SDK class LocaleUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class LocaleUtils {
    public java.lang.String getCountryCode() { return null; }
    private static com.vivo.turbo.utils.LocaleUtils sInstance2;
    public static com.vivo.turbo.utils.LocaleUtils getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.turbo.utils.LocaleUtils(); return sInstance2; }
    public java.lang.String getLanguageCode() { return null; }
    public java.lang.String getStateCode() { return null; }
}
