/*
 * Formatting and check helpers for feed items: relative publish times, elapsed-time labels, mm:ss
 * durations, abbreviated read counts, a source check, a view-visibility test and a list-type code
 * mapping. The time helpers compare against System.currentTimeMillis() in the device's default
 * time zone. formatDuration is the exception: it formats in GMT, so a length in seconds is not
 * shifted by the local offset. Label texts come from string resources, so results follow the app's
 * locale. All methods are static and keep no state.
 */
package com.vivo.browser.feeds.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.vivo.browser.feeds.api.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.BaseClientFeed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FeedsUtils {

    /**
     * 格式化为相对时间，如几小时前，几分钟前
     * @param publishTime 发布时间
     * @return 相对时间
     */
    public static String getRelativeTime(Context context, long publishTime){
        // Zero or negative times give an empty string.
        if(publishTime <= 0){
            return "";
        }
        //10位时间戳为秒，统一转换为毫秒
        if (String.valueOf(publishTime).length() == 10) {
            publishTime *= 1000;
        }
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(publishTime);
        Calendar currentTimeCalendar = Calendar.getInstance();
        currentTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        long diffInMilliseconds = currentTimeCalendar.getTimeInMillis() - startTimeCalendar.getTimeInMillis();
        // Each unit is a floored whole number, e.g. a 90-minute gap gives 1 hour and a 10-day gap
        // gives 1 week. Weeks cover gaps up to 30 days and months up to 360 days; older times show
        // as yyyy-MM-dd. A publish time in the future gives a negative gap and so falls into this
        // first branch.
        if (diffInMilliseconds < 60 * 1000L) {
            //刚刚
            return getResString(context, R.string.hotnews_message_just_new);
        } else if (diffInMilliseconds < 60 * 60 * 1000L) {
            //1小时内 x分钟前
            return getFormattedString(context,
                    R.string.hotnews_message_time_minute_before,
                    diffInMilliseconds / (60 * 1000L));
        } else if (diffInMilliseconds < 24 * 60 * 60 * 1000L) {
            //24 hours x小时前
            return getFormattedString(context,
                    R.string.hotnews_message_time_hours_before,
                    diffInMilliseconds / (60 * 60 * 1000L));
        } else if (diffInMilliseconds < 7 * 24 * 60 * 60 * 1000L) {
            return getFormattedString(context,
                    R.string.hotnews_message_time_day_before,
                    diffInMilliseconds / (24 * 60 * 60 * 1000L));
        } else if (diffInMilliseconds < 30 * 24 * 60 * 60 * 1000L) {
            return getFormattedString(context,
                    R.string.hotnews_message_time_week_before,
                    diffInMilliseconds / (7 * 24 * 60 * 60 * 1000L));
        } else if (diffInMilliseconds < 360 * 24 * 60 * 60 * 1000L) {
            return getFormattedString(context,
                    R.string.hotnews_message_time_month_before,
                    diffInMilliseconds / (30 * 24 * 60 * 60 * 1000L));
        } else {
            return formatDate(publishTime, "yyyy-MM-dd");
        }
    }

    /**
     * format date with pattern
     * @param time time in milliseconds
     * @param pattern date format
     * @return pattern的时间
     */
    private static String formatDate(long time, String pattern) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String getResString(Context context, @StringRes int resId){
        return context.getResources().getString(resId);
    }

    private static String getFormattedString(Context context, @StringRes int resId, Object... formatArgs){
        return context.getResources().getString(resId, formatArgs);
    }

    /**
     * Uses the absolute gap, so past and future times are treated alike. Within a minute it gives
     * the seconds label, then whole minutes (e.g. 125000 ms gives 2), then whole hours below 24.
     * Beyond that it gives MM-dd for dates in the current year and yyyy-MM-dd otherwise.
     */
    public static final String getElapsedTime(Resources res, long time) {
        String ret = res.getString(R.string.news_eclapse_time_s);
        long current = System.currentTimeMillis();
        long elapsed = Math.abs(time - current);
        if (elapsed <= 60 * 1000) {
            ret = res.getString(R.string.news_eclapse_time_s);
        } else if (elapsed < 60 * 60 * 1000) {
            int m = (int) (elapsed % (60 * 60 * 1000) / (60 * 1000));
            ret = m + res.getString(R.string.news_eclapse_time_m);
        } else if (elapsed < 24 * 60 * 60 * 1000){ // 显示小时的最大时长为24hour
            int h = (int) (elapsed % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            ret = h + res.getString(R.string.news_eclapse_time_h);
        } else {
            String currentYear;
            String fakeTimeYear;
            SimpleDateFormat currentYearFormat = new SimpleDateFormat("yyyy");
            currentYear = currentYearFormat.format(Long.valueOf(current));
            fakeTimeYear = currentYearFormat.format(Long.valueOf(time));
            if (currentYear.equals(fakeTimeYear)) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                ret = format.format(Long.valueOf(time));
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                ret = format.format(Long.valueOf(time));
            }
        }
        return ret;
    }

    /**
     * Treats the string as seconds: 125 becomes 125000 ms and is formatted in GMT as "02:05". A
     * non-numeric string is caught and gives an empty string.
     */
    public static final String formatDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String formatDuration = "";
        try {
            Long value = Long.parseLong(duration);
            value *= 1000;
            SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
            durationFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            formatDuration = durationFormat.format(value);
        } catch (NumberFormatException e) {

        }
        return formatDuration;
    }

    /**
     * Only sources 0 and 2 count as valid; a null feed does not.
     */
    public static final boolean hasValidSource(ArticleFeed feed) {
        if (feed == null) {
            return false;
        }
        return feed.source == 0 || feed.source == 2;
    }

    /**
     * 判断一个view是否有百分之几（0～100）以上可见
     * @param view   view
     * @param percent   比例
     * @return 是否可见
     */
    public static boolean isViewVisible(View view, float percent) {
        if (view == null) {
            return false;
        }

        Rect rect = new Rect();
        // 得到在屏幕上可见的部分的rect
        boolean isVisible = view.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect returns false when no part of the view is on screen, and the
        // zero-height check avoids dividing by zero below.
        if (isVisible && view.getHeight() != 0) {
            float visibleH = rect.height();
            float totalH = view.getHeight();
            // Gives the percent of the view's height that is visible, e.g. 150 of 200 pixels gives
            // 75, which passes a threshold of 50 but not 80. Only height is measured; width is
            // ignored.
            float Visibility = (visibleH / totalH) * 100;
            if (Visibility >= percent) {
                return true;
            }
        }

        return false;
    }

    /**
     * 格式化计数，数值较大时切换单位。
     * @param readCount 阅读量
     * @return 格式化后的阅读量。
     */
    public static StringBuffer formatCount(Context context, long readCount){
        // Zero or negative counts show "0", and counts below 10000 show as they are. Up to 99995000
        // the count is divided by 10000 and the unit string is appended, e.g. 15000 gives "1.5"
        // and 20000 gives "2" once the trailing ".0" is dropped. Larger counts divide by
        // 100000000, e.g. 150000000 gives "1.5".
        StringBuffer readCountBuffer = new StringBuffer();

        if(readCount <= 0){
            readCountBuffer.append("0");
        }else if(readCount < 10000){
            readCountBuffer.append(String.valueOf(readCount));
        }else if(readCount < 99995000){
            float f = readCount/(float)10000;
            DecimalFormat format = new DecimalFormat("0.0");
            String short_count_format = format.format(f);
            short_count_format = short_count_format.endsWith(".0") ? short_count_format.substring(0, short_count_format.length() -2) : short_count_format;
            readCountBuffer.append(short_count_format).append(context.getResources().getString(R.string.thousand));
        }else{
            float f = readCount/(float)100000000;
            DecimalFormat format = new DecimalFormat("0.0");
            String long_count_format = format.format(f);
            long_count_format = long_count_format.endsWith(".0") ? long_count_format.substring(0, long_count_format.length() -2) : long_count_format;
            readCountBuffer.append(long_count_format).append(context.getResources().getString(R.string.million));
        }
        return readCountBuffer;
    }

    /**
     * Shifts the three known list types up by one (0 to 1, 1 to 2, 2 to 3); any other value gives
     * 0.
     */
    public static int toListTypeCode(@BaseClientFeed.FeedsListType int listType) {
        switch (listType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
        }
        return 0;
    }
}
