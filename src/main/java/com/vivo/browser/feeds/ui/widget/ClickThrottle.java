/*
 * Tells whether this call came within interval milliseconds of the previous one; every caller
 * shares one static timestamp.
 */
package com.vivo.browser.feeds.ui.widget;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isRapidClick(int interval) {
        boolean isRapidClick;
        long currentTime = System.currentTimeMillis();
        isRapidClick = (currentTime - lastClickTime) < interval;
        lastClickTime = currentTime;
        return isRapidClick;
    }

}
