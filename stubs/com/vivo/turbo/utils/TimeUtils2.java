/* Stand-in for the WebTurbo SDK's time text for logs. */
package com.vivo.turbo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    public static String now() {
        return formatTime(System.currentTimeMillis());
    }
}
