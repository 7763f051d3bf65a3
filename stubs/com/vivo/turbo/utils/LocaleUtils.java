// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class LocaleUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class LocaleUtils {
    public java.lang.String getCountryCode() { return null; }
    public static com.vivo.turbo.utils.LocaleUtils getInstance() { return null; }
    public java.lang.String getLanguageCode() { return null; }
    public java.lang.String getStateCode() { return null; }
}
