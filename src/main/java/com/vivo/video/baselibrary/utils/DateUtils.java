/*
 * Formats timestamps as text and answers two day-based questions: whether a later timestamp falls
 * on a later calendar day than an earlier one, and whether a string key is being seen for the
 * first time today. Formatting builds a new SimpleDateFormat on each call, using the default
 * locale and time zone. The first-time check keeps its per-day flags in the shared preference
 * store, with a second entry per key recording which day's flag is current, so the answer holds
 * across process restarts.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    /**
     * Day of year (1–366) used to build per-day preference keys; it is 0 until the first
     * isFirstTimeToday call and is overwritten whenever the current day differs.
     */
    private static int cachedDayOfYear = 0;

    public static String formatDate(String format, long time) {
        // Pattern letters follow SimpleDateFormat; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(time));
    }

    public static String getTimeFormat() {
        Context context = GlobalContext.getContext();
        String language = Locale.getDefault().getLanguage();
        // Returns the current time already formatted, not a pattern. With the 24-hour setting this
        // gives e.g. "14:05"; otherwise a Chinese-language locale puts the AM/PM marker before the
        // time and other languages put it after, e.g. "2:05 PM".
        return DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm").format(new Date())
                : "zh".endsWith(language) ? new SimpleDateFormat("aa h:mm").format(new Date())
                : new SimpleDateFormat("h:mm aa").format(new Date());

    }


    public static String formatYearMonthDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 判断两个时间是否是不同天
     */
    public static boolean isDifferentDay(long time1, long time2) {
        if (time2 < time1) {// 如果time2小于time1 则直接返回false
            return false;
        }
        if ((time2 - time1) > 24 * 60 * 60 * 1000) {// 如果time2 大于 time1相隔超过24小时 直接返回true
            return true;
        }
        // Within 24 hours the calendar fields decide, in the default time zone: 23:30 and 00:10
        // the next morning are 40 minutes apart, yet the result is true because the day moves on;
        // Dec 31 to Jan 1 is caught by the year comparison.
        Date date1 = new Date(time1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Date date2 = new Date(time2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if (year1 > year2) {
            return false;
        } else if (year1 < year2) {
            return true;
        } else {
            //相同年
            int month1 = calendar1.get(Calendar.MONTH);
            int month2 = calendar2.get(Calendar.MONTH);
            if (month1 > month2) {
                return false;
            } else if (month1 < month2) {
                return true;
            } else {
                //同月
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                // Equal dates give false, so two times on the same day never count as different
                // days.
                if (day1 < day2) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static int secondsToMillis(int sec) {
        // Exact only for sec up to 2147483; larger values overflow the int product and wrap.
        return sec * 1000;
    }


    /**
     * Returns true the first time it is called for a key on a given day. The cached day of year
     * is refreshed whenever the current day changes.
     */
    public static boolean isFirstTimeToday(final String key) {
        //第一次使用时为0，避免第一次应用程序默认为同一天
        String isCurrentDayKey = "";
        String cacheTimeKey = "";
        // Checked on every call, so a process that stays alive past midnight builds the new day's
        // key.
        if (cachedDayOfYear != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            cachedDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }

        // For key "splash" on day 45 the flag key is "is_current_day_45_splash", and
        // "cache_time_key_splash" stores that flag key's name.
        isCurrentDayKey = "is_current_day_" + cachedDayOfYear + "_" + key;
        cacheTimeKey = "cache_time_key_" + key;
        // The default is today's key, so on the very first call for a key the comparison below
        // matches and nothing is removed.
        String spIsCurrentDayKey = PreferenceManager.getInstance().getPreferences().
                getString(cacheTimeKey, isCurrentDayKey);
        //处理跨天的情况
        if (!TextUtils.equals(spIsCurrentDayKey, isCurrentDayKey)) {
            // When the stored name points to an earlier day, that day's flag entry is deleted and
            // today's key is recorded, so each key keeps only one day flag in preferences.
            PreferenceManager.getInstance().getPreferences().remove(spIsCurrentDayKey);
            PreferenceManager.getInstance().getPreferences().put(cacheTimeKey, isCurrentDayKey);
        }

        // A missing flag means the key has not been seen today; writing false makes every later
        // call on the same day return false.
        boolean isFirst = PreferenceManager.getInstance().getPreferences().getBoolean(isCurrentDayKey, true);
        if (isFirst) {
            PreferenceManager.getInstance().getPreferences().put(isCurrentDayKey, false);
            return true;
        } else {
            return false;
        }
    }
}
