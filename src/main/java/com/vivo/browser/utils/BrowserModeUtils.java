package com.vivo.browser.utils;

/**
 * Whether a page-driven jump is blocked: a script's second jump right after the first (a double
 * tap in the page) opens nothing more.
 */
public class BrowserModeUtils {

    public static boolean isBlocked() {
        return ClickUtils.isFastClick();
    }
}
