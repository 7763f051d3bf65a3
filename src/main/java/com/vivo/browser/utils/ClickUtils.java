package com.vivo.browser.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within CLICK_INTERVAL of the last accepted one counts as fast.
 */
public class ClickUtils {
    private static final long CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
