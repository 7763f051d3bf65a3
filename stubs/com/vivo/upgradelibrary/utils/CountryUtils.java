/* Stand-in for the com.vivo.upgradelibrary.utils SDK class CountryUtils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class CountryUtils {
    public static java.lang.String getCountryCode() { return null; }
}
