/*
 * Extracts hour, minute, day of month and month from a millisecond timestamp in the device's
 * default time zone. Each call uses a fresh SimpleDateFormat or Calendar, so no formatter is
 * shared between threads. getMonth, getDay, getHourText and getMinuteText only delegate to the
 * other four methods.
 */
package com.vivo.browser.feeds.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFieldUtils {

    /**
     * 根据时间戳取时string  HH
     */
    public static String getHourString(long timestamp) {
        // HH is 24-hour and zero-padded, so a 9:05 PM timestamp gives "21".
        return new SimpleDateFormat("HH").format(new Date(timestamp));
    }

    /**
     * 根据时间戳取分string  mm
     */
    public static String getMinuteString(long timestamp) {
        return new SimpleDateFormat("mm").format(new Date(timestamp));
    }

    /**
     * 取是几号 int dd
     * @param timestamp 时间戳
     * @return int day
     */
    public static int getDayOfMonth(long timestamp) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 月份从1开始
     * @param timestamp 时间戳
     * @return int 月份
     */
    public static int getMonthOfYear(long timestamp) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return instance.get(Calendar.MONTH) + 1;
    }

    /** Month 1..12 (see getMonthOfYear). */
    public static int getMonth(long timestamp) {
        return getMonthOfYear(timestamp);
    }

    public static int getDay(long timestamp) {
        return getDayOfMonth(timestamp);
    }

    /** Hour "00".."23". */
    public static String getHourText(long timestamp) {
        return getHourString(timestamp);
    }

    /** Minute "00".."59". */
    public static String getMinuteText(long timestamp) {
        return getMinuteString(timestamp);
    }
}
