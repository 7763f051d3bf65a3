/*
 * Turns dates into text: a relative "time ago" label built from string resources, fixed yyyy-MM-dd
 * or yyyyMMdd_HHmmss patterns, or a pattern the caller supplies. Each call creates a new
 * SimpleDateFormat, so the default locale and time zone apply.
 */
package com.vivo.video.baselibrary.utils;

import com.vivo.video.baselibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    private static final long MILLIS_PER_MINUTE = 60000L;
    private static final long MILLIS_PER_HOUR = 3600000L;
    private static final long MILLIS_PER_DAY = 86400000L;

    /**
     * 格式化时间(几小时前,几天前,几月前等)
     */
    public static String formatRelativeTime(Date date) {
        // A future date gives a negative delta, which falls into the first branch and shows the
        // "just now" text.
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1L * MILLIS_PER_MINUTE) {
            return ResourceUtils.getString(R.string.date_just);
        }
        if (delta < 60L * MILLIS_PER_MINUTE) {
            long minutes = toMinutes(delta);
            return ResourceUtils.getFormattedString(R.string.date_minites, (minutes <= 0 ? 1 : minutes));
        }
        if (delta < 24L * MILLIS_PER_HOUR) {
            // Truncating division, for example 5,400,000 ms (90 minutes) gives 90 minutes, then 1
            // hour.
            long hours = toHours(delta);
            return ResourceUtils.getFormattedString(R.string.date_hours, (hours <= 0 ? 1 : hours));
        }
        if (delta < 7L * MILLIS_PER_DAY) {
            long days = toDays(delta);
            return ResourceUtils.getFormattedString(R.string.date_days, (days <= 0 ? 1 : days));
        }
        if (delta < 30L * MILLIS_PER_DAY) {
            // From 7 to 29 days, for example 10 days gives 10 / 7 = 1 week.
            long weeks = toWeeks(delta);
            return ResourceUtils.getFormattedString(R.string.date_weeks, (weeks <= 0 ? 1 : weeks));
        }
        if (delta < 360L * MILLIS_PER_DAY) {
            // Months are counted as 30 days, so 359 days gives 11 months, and from 360 days on the
            // absolute date is shown instead.
            long months = toMonths(delta);
            return ResourceUtils.getFormattedString(R.string.date_mounths, (months <= 0 ? 1 : months));
        }
        return formatDay(date);
    }

    /**
     * 格式化日期
     */
    public static String formatDay(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date   日期
     * @param format 格式
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 转换毫秒数为年份
     *
     * @param timeMillis 毫秒数
     */
    public static String formatYear(String timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        // Parses the string as a decimal number of epoch milliseconds; a non-numeric string throws
        // NumberFormatException.
        long longValue = new Long(timeMillis);
        return simpleDateFormat.format(new Date(longValue));
    }

    /**
     * 获取时间戳格式的文件名
     */
    public static String getTimestampFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The conversion chain truncates at every step, so each unit counts only whole units.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toWeeks(long date) {
        return toDays(date) / 7L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }
}
