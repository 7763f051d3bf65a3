package com.vivo.browser.utils;

import android.os.SystemClock;

/** Guard against double taps: a click within 500 ms of the previous one counts as fast. */
public class ClickUtils {
    static final long MIN_INTERVAL_MS = 500L;
    private static long lastClick = -MIN_INTERVAL_MS;

    /** True when called again within MIN_INTERVAL_MS; every call restarts the interval. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
