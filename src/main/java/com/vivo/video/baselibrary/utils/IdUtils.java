/*
 * Parses numbers from text leniently: each parser trims the text and returns a default (0 unless
 * one is given) for null, empty or malformed text, instead of throwing. The many one-line aliases
 * all lead to parseId, parseInt or parseDouble. parseFloat narrows the double result, and
 * formatFileSize picks its unit from powers of 1024.
 */
package com.vivo.video.baselibrary.utils;

import java.util.Locale;

/**
 * Numbers read from server text (ids, config values, sizes): blank or malformed text reads as 0
 * (or the given default); and sizes in bytes written as text.
 */
public class IdUtils {

    /**
     * Any value whose magnitude is under one millionth counts as zero, so float rounding noise
     * such as 1e-7 reads as zero.
     */
    private static final float EPSILON = 1e-6f;

    public static long parseId(String text) {
        return parseId(text, 0L);
    }

    public static long parseId(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trimming first lets " 42 " parse as 42; text outside the long range, such as
            // "9223372036854775808", also throws NumberFormatException and so yields the default.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long safeId(String text) {
        return parseId(text);
    }

    public static long parse(String text) {
        return parseId(text);
    }

    public static long parseLong(String text) {
        return parseId(text);
    }

    public static long toLong(String text) {
        return parseId(text);
    }

    public static long parseValue(String text) {
        return parseId(text);
    }

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Text beyond the int range, such as "2147483648", throws here and reads as 0 rather
            // than wrapping around.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static double parseDouble(String text) {
        if (text == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static double parseNumber(String text) {
        return parseDouble(text);
    }

    public static float parseFloat(String text) {
        // A double beyond the float range becomes infinity after this narrowing cast.
        return (float) parseDouble(text);
    }

    /** "true" or "1" (any case) is true. */
    public static boolean parseBoolean(String text) {
        // Both tests use the trimmed text, so " TRUE " is true, while "yes" or "2" are false.
        return text != null && ("1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim()));
    }

    public static boolean isZero(float value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isZeroOffset(float offset) {
        return isZero(offset);
    }

    /** Bytes as "512B", "1.5KB", "12.0MB" or "1.20GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            // Math.max turns a negative byte count into "0B".
            return Math.max(bytes, 0) + "B";
        }
        if (bytes < 1024L * 1024) {
            // For example, 1536 bytes gives 1536 / 1024 = 1.5, so "1.5KB"; Locale.US keeps the
            // decimal point a dot whatever the device language.
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
        }
        // For example, 1288490189 bytes divided by 1073741824 gives about 1.20, so "1.20GB".
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024f * 1024f));
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }
}
