package com.vivo.video.baselibrary.utils;

import android.os.SystemClock;

/**
 * Whether a click comes too soon after the previous one.
 */
public class FastClickUtils {

    private static final long DEFAULT_INTERVAL = 500L;

    private static long sLastClick;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when less than intervalMs passed since the last accepted click; else records this one. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < intervalMs) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
