package com.vivo.video.baselibrary.utils;

import java.util.Map;

/**
 * Small text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The map's value for the key as text, or "" when the map or value is missing. */
    public static String getMapValue(Map<String, ?> map, String key) {
        if (map == null) {
            return "";
        }
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The text cut to at most maxLength characters (the callers add their own ellipsis). */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** The number in the text, or 0. */
    public static int parseInt(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A size given in kilobytes as text ("2048", "2048.5"); 0 when it is not a number. */
    public static long parseSizeKb(String size) {
        if (isBlank(size)) {
            return 0L;
        }
        try {
            return (long) Double.parseDouble(size.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
