/*
 * Formats the current time as hours and minutes, following the device's 24-hour setting and the
 * default locale's language.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    public static String formatCurrentTime(Context aContext) {
        String language = Locale.getDefault().getLanguage();
        if (DateFormat.is24HourFormat(aContext)) {
            return new SimpleDateFormat("HH:mm").format(new Date());
        } else if ("zh".endsWith(language)) {
            return new SimpleDateFormat("aa h:mm").format(new Date());
        } else {
            return new SimpleDateFormat("h:mm aa").format(new Date());
        }
    }

}
