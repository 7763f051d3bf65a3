/*
 * Formats playback times as clock strings and picks a random buffer size. Both time formatters
 * write into one shared Formatter, so each clears its builder first.
 */
package com.vivo.content.common.player.controllerview;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

public class TimeFormatter {

	private static StringBuilder builder = new StringBuilder();
	/**
	 * The Formatter appends into builder, and its toString returns the whole builder, which is why
	 * every format call starts with setLength(0).
	 */
	private static Formatter formatter = new Formatter(builder, Locale.getDefault());
	
	public static int randomBufferSize() {
        Random bufferLengthGenerator = new Random();
        // nextInt(80) gives 0 to 79, so the size runs from 20 to 99 KiB, that is 20480 to 101376
        // bytes.
        int bufferSize = bufferLengthGenerator.nextInt(80) + 20;
        return bufferSize * 1024;
    }
	
	public static String formatTime(long millis) {
        long totalSeconds = millis <= 0 ? 0 : millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        builder.setLength(0);
        // Zero or negative input shows 00:00. An hour or more adds the hours field: 3725000 ms
        // gives 1:02:05, and 65000 ms gives 01:05.
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static String formatTimeHms(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        builder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    public static SpannableString formatProgress(long position, long duration) {
        // The position is kept as a String before the second formatTimeHms call reuses the
        // builder. For 65000 and 180000 ms the text is 00:01:05/00:03:00; the first span covers 0
        // to 8, and the second covers 8 to 17, slash included, in a lighter white.
        String positionStr = formatTimeHms(position);
        StringBuilder durationStrBuilder = new StringBuilder(positionStr);
        int positionLength = positionStr.length();
        durationStrBuilder.append("/");
        durationStrBuilder.append(formatTimeHms(duration));
        SpannableString mDurationSpannableString = new SpannableString(durationStrBuilder.toString());
        ForegroundColorSpan mDurationForegroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffffff"));
        ForegroundColorSpan mDurationForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#99ffffff"));
        mDurationSpannableString.setSpan(mDurationForegroundColorSpan1, 0, positionLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDurationSpannableString.setSpan(mDurationForegroundColorSpan2, positionLength, durationStrBuilder.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mDurationSpannableString;
    }

}
