/*
 * Classifies a millisecond timestamp as today, yesterday or tomorrow relative to the device clock,
 * by comparing calendar year and day of year in the default time zone. Each check builds fresh
 * Calendar instances, so the methods share no state and need no call order, and a zero or negative
 * timestamp is always rejected.
 */
package com.vivo.browser.comment.datetime;

import java.util.Calendar;

public class CommentDateUtils {
    public static boolean isToday(long createDate) {
        // Zero or negative times count as no date, so the result is false before any calendar
        // work.
        if (createDate <= 0) {
            return false;
        }
        Calendar createDateCal = Calendar.getInstance();
        createDateCal.setTimeInMillis(createDate);
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        // The dates match only when both the year and the day of year are equal, so the time of
        // day is ignored.
        if (calNow.get(Calendar.YEAR) == createDateCal.get(Calendar.YEAR)
                && (calNow.get(Calendar.DAY_OF_YEAR) - createDateCal.get(Calendar.DAY_OF_YEAR)) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isYesterday(long createDate) {
        if (createDate <= 0) {
            return false;
        }
        Calendar createDateCal = Calendar.getInstance();
        createDateCal.setTimeInMillis(createDate);
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        // Needs the same year and a day of year exactly one less than today's; for example, day
        // 120 now and day 119 for the timestamp gives true.
        if (calNow.get(Calendar.YEAR) == createDateCal.get(Calendar.YEAR)
                && (calNow.get(Calendar.DAY_OF_YEAR) - createDateCal.get(Calendar.DAY_OF_YEAR)) == 1) {
            return true;
        }
        return false;
    }

    /** True when the time falls on the next calendar day (default time zone). */
    public static boolean isTomorrow(long date) {
        if (date <= 0) {
            return false;
        }
        Calendar tomorrow = Calendar.getInstance();
        // Adding one day through Calendar rolls the year over, so on the last day of a year
        // tomorrow has the next year and day 1.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return tomorrow.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }
}
