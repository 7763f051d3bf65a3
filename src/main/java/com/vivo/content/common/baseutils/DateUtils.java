/*
 * Date helpers: two checks of whether moments fall on the same calendar day in the device's
 * default time zone, and a formatter that turns a count of seconds into minutes-and-seconds text.
 */
package com.vivo.content.common.baseutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	public static boolean isToday(long when) {
		// Zero and negative times count as not today.
		if (when <= 0) {
			return false;
		}
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(when);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		return (today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) &&
			((today.get(Calendar.DAY_OF_YEAR)-date.get(Calendar.DAY_OF_YEAR))==0);
	}


	public static String formatDuration(long duration){
		// The duration is in seconds, and formatting in GMT keeps any zone offset out, so 125
		// gives "02:05"; mm wraps every hour, so 3661 gives "01:01".
		SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return dateFormat.format(duration * 1000L);
	}

	public static boolean isSameDay(Date date1, Date date2) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(date1);
		//年
		int y1 = cd.get(Calendar.YEAR);
		//今年的第几天
		int dom1 = cd.get(Calendar.DAY_OF_YEAR);

		cd.setTime(date2);
		//年
		int y2 = cd.get(Calendar.YEAR);
		//今年的第几天
		int dom2 = cd.get(Calendar.DAY_OF_YEAR);

		return y1 == y2 && dom1 == dom2;
	}
}
