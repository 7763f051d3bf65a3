/*
 * Turns a timestamp into a relative-age label from string resources. Items 360 days old or more
 * fall back to a plain calendar date.
 */
package com.vivo.news.base.ui.util;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    /**
     * 按时间间隔显示相对时间，如 刚刚、x分钟前、x小时前、x天前、x周前、x月前，超过360天显示 yyyy-MM-dd
     */
    public static String format2(long time) {
        // Zero or negative input gives an empty string.
        if (time <= 0) {
            return "";
        }
        // A 10-digit value is taken as seconds and scaled to milliseconds. A 13-digit millisecond
        // value passes through unchanged.
        if (String.valueOf(time).length()==10){
            time=time*1000L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        // A future timestamp gives a negative delta, which falls into the first branch.
        long deltaTime = todayCalendar.getTimeInMillis() - calendar.getTimeInMillis();
        if (deltaTime < 60 * 1000) { // 刚刚
            return ResourceUtils.getString4(R.string.hotnews_message_just_new);
        } else if (deltaTime >= 60 * 1000 && deltaTime < 60 * 60 * 1000) { // 60分钟内
            // Counts are truncated. For example, a 90-minute delta of 5,400,000 ms takes the hours
            // branch and gives 5,400,000 / 3,600,000 = 1.
            return ResourceUtils.getFormattedString(R.string.hotnews_message_time_minute_before, deltaTime / (60 * 1000));
        } else if (deltaTime >= 60 * 60 * 1000 && deltaTime < 24 * 60 * 60 * 1000) { // 24小时内
            return ResourceUtils.getFormattedString(R.string.hotnews_message_time_hours_before, deltaTime / (60 * 60 * 1000));
        } else if (deltaTime >= 24 * 60 * 60 * 1000 && deltaTime < 7 * 24 * 60 * 60 * 1000) { // 一周内
            return ResourceUtils.getFormattedString(R.string.hotnews_message_time_day_before, deltaTime / (24 * 60 * 60 * 1000));
        } else if (deltaTime >= 7 * 24 * 60 * 60 * 1000 && deltaTime < 30 * 24 * 60 * 60 * 1000L) { // 30天内
            // Weeks run from 1 to 4, since a 29-day delta divided by 7 days gives 4.
            return ResourceUtils.getFormattedString(R.string.hotnews_message_time_week_before, deltaTime / (7 * 24 * 60 * 60 * 1000));
        }else if (deltaTime >= 30 * 24*60*60*1000L && deltaTime < 360* 24*60*60*1000L) { // 360天内
            // Months are fixed 30-day units running from 1 to 11, since a 359-day delta gives 359
            // / 30 = 11.
            return ResourceUtils.getFormattedString(R.string.hotnews_message_time_month_before, deltaTime / (30 * 24 * 60 * 60 * 1000L));
        }else {
            return formatDate(time, "yyyy-MM-dd");
        }
    }

    private static String formatDate(long time, String formatStr) {
        if (time <= 0) {
            return "";
        }

        // A new formatter is made per call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(new Date(time));
    }
}
