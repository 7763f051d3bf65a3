/*
 * Formats dates as yyyyMMddHHmmss in the default time zone and turns that 14-digit text into a
 * long, which stays far below Long.MAX_VALUE.
 */
package com.vivo.pointsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    /**
     * SimpleDateFormat keeps mutable state, so it is only used inside the synchronized formatDate.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 格式化时间并转为数字（成功返回格式化后的时间，失败返回默认值）
     *
     * @return 格式化后的时间数字
     */
    public static long parseDateAsLong(Date date, long defaultValue) {
        // A null date makes formatDate return null; Long.parseLong then throws, and the default is
        // returned after logging.
        String dateStr = formatDate(date);
        try {
            return Long.parseLong(dateStr);
        } catch (Exception e) {
            Logger.error("DateTimeUtils", "getDateCompatAsInt error. dateStr: " + dateStr);
        }

        return defaultValue;
    }

    public static synchronized String formatDate(Date date) {
        if (date != null) {
            return dateFormat.format(date);
        }
        return null;
    }
}
