/*
 * Turns feed numbers and timestamps into display text. View counts are shortened with the wan
 * (ten-thousand) or yi (hundred-million) unit strings, and elapsed time is spelled out in minutes,
 * hours or days. Count text that cannot be parsed is read as 0 by parseLongSafely.
 */
package com.vivo.browser.feeds.util;

import android.content.Context;

import com.vivo.browser.feeds.R;

import java.util.Locale;

public class FeedsTextFormatter {
    /**
     * Uses one decimal in the default locale, so the separator may be a comma. For example, 123456
     * gives "12.3" plus the wan unit, and 99999 rounds to "10.0" plus the wan unit rather than
     * moving up to yi.
     */
    public static String formatWatchCount(Context context, long count) {
        if (count >= 100000000) {
            return String.format(Locale.getDefault(), "%.1f%s", count / 100000000f,
                    context.getString(R.string.video_watch_count_yi));
        } else if (count >= 10000) {
            return String.format(Locale.getDefault(), "%.1f%s", count / 10000f,
                    context.getString(R.string.video_watch_count_wan));
        } else {
            return String.valueOf(count);
        }
    }

    /** The count as sent by the server (text); unparseable text counts as 0. No unit is added. */
    public static String formatWatchCount(Context context, String watchCount) {
        return formatWatchCount(context, parseLongSafely(watchCount));
    }

    //将数据转换为“次”为单位 eg: 312 ==> 312次
    public static String formatWatchCountText(Context context, String watchCount) {
        // Thresholds and format match formatWatchCount, with the count unit appended after the
        // scale unit.
        long count = parseLongSafely(watchCount);
        if (count >= 100000000) {
            return String.format(Locale.getDefault(), "%.1f%s%s", count / 100000000f,
                    context.getString(R.string.video_watch_count_yi),
                    context.getString(R.string.video_watch_count));
        } else if (count >= 10000) {
            return String.format(Locale.getDefault(), "%.1f%s%s", count / 10000f,
                    context.getString(R.string.video_watch_count_wan),
                    context.getString(R.string.video_watch_count));
        } else {
            // Below 10000 the original text is used rather than the parsed number, so surrounding
            // spaces or text that failed to parse appear as given.
            return watchCount + context.getString(R.string.video_watch_count);
        }
    }

    public static String formatElapsedTime(Context context, long timeStamp, boolean isSimpleFormat) {
        long diff;
        String strSecond = context.getString(R.string.news_eclapse_time_s);
        // Math.abs makes future timestamps read the same as past ones.
        diff = Math.abs(timeStamp - System.currentTimeMillis());
        if (isSimpleFormat) {
            // Up to one minute shows only the seconds string, with no number. For example, a diff
            // of 5400000 ms (90 min) falls in the hour branch and gives 1.
            if (diff <= 60 * 1000L) {
                return context.getString(R.string.news_eclapse_time_s);
            } else if (diff < 60 * 60 * 1000L) {
                int minute = (int) (diff % (60 * 60 * 1000L) / (60 * 1000L));
                return (minute + context.getString(R.string.news_eclapse_time_m) + context.getString(R.string.news_comment_dialog_submit)
                );
            } else if (diff < 24 * 60 * 60 * 1000L) {
                int hour = (int) (diff % (24 * 60 * 60 * 1000L) / (60 * 60 * 1000L));
                return (hour + context.getString(R.string.news_eclapse_time_h) + context.getString(R.string.news_comment_dialog_submit)
                );
            } else {
                // Days have no upper bucket, so a 400-day diff shows as 400 days.
                int day = (int) (diff / (24 * 60 * 60 * 1000L));
                return (day + context.getString(R.string.news_eclapse_time_d) + context.getString(R.string.news_comment_dialog_submit));
            }
        }
        return FeedsUtils.getElapsedTime(context.getResources(), timeStamp);
    }

    /**
     * A null text (NullPointerException from trim), non-numeric text and values beyond the long
     * range all return 0.
     */
    public static long parseLongSafely(String text) {
        long result = 0;
        try {
            result = Long.parseLong(text.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
