package com.vivo.video.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class TimeUtils {

    /** A time in milliseconds as "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A release date given as milliseconds text becomes "yyyy-MM-dd"; any other text (already a
     * date or a year) is kept.
     */
    public static String formatDate(String release) {
        if (release == null) {
            return "";
        }
        try {
            if (release.trim().length() == 4) {
                return release;
            }
            return formatDate(Long.parseLong(release.trim()));
        } catch (NumberFormatException e) {
            return release;
        }
    }
}
