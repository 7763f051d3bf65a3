/* Stand-in for the analytics SDK's config value parser: a config string as a number or flag, with a fallback. */
package com.vivo.analytics.util;

public class ValueParser2 {

    public static int parseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long parseLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    /** "true"/"false" in any case, or "1"/"0". */
    public static boolean parseBoolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        String text = value.trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defValue;
    }
}
