/*
 * Turns counts and second-based durations into localized display strings by picking a resource
 * format from the size of the value and passing it the scaled number.
 */
package com.vivo.video.baselibrary.utils;

import com.vivo.video.baselibrary.R;

import java.util.Locale;

/**
 * Format utility like time or number etc.
 *
 */
public class FormatUtils {

	/**
	 * 按亿、万为单位格式化数量
	 */
	public static String formatCount(long count, boolean isEn) {
		// Thresholds are checked from largest down: 150000000 becomes "1.5" in the hundred-million
		// format, 123456 becomes "12.3" in a ten-thousand format chosen by isEn, and 9999 is
		// passed through unchanged. The decimal separator follows the default locale.
		if (count >= 100000000) {
			return ResourceUtils.getFormattedString(R.string.format_count_in_hundred_million, String.format(Locale.getDefault(), "%.1f", (float)count / 100000000f));
		} else if (count >= 10000) {
			if (isEn) {
				return ResourceUtils.getFormattedString(R.string.format_count_in_ten_thousand_en, String.format(Locale.getDefault(), "%.1f", (float)count / 10000f));
			} else {
				return ResourceUtils.getFormattedString(R.string.format_count_in_ten_thousand, String.format(Locale.getDefault(), "%.1f", (float)count / 10000f));
			}
		}
		
		return ResourceUtils.getFormattedString(R.string.format_count_in_single, String.valueOf(count));
	}

	/**
	 * 按时、分、秒格式化时长
	 */
	public static String formatDuration(float duration) {
		StringBuilder build = new StringBuilder();
		build.setLength(0);

		// Negative input is clamped to zero. Example: 3725.5 gives second 5.5, min 62 % 60 = 2 and
		// hour 1, so the hour-minute-second format is used; 59 gives hour 0 and min 0, so only the
		// seconds format is used.
		duration = duration <= 0 ? 0 : duration;

		float second = duration % 60;
		long min = (Float.valueOf(duration / 60).longValue() % 60);
		long hour = Float.valueOf(duration / 3600).longValue();



		if (hour > 0) {
			return ResourceUtils.getFormattedString(R.string.fotmat_h_m_s, hour,min,second);
		} else {
			if (min > 0) {
				return ResourceUtils.getFormattedString(R.string.fotmat_m_s, min, second);
			} else {
				return ResourceUtils.getFormattedString(R.string.fotmat_s, second);
			}
		}
	}

}
