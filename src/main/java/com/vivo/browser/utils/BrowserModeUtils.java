package com.vivo.browser.utils;

public class BrowserModeUtils {
    private static boolean blocked;

    public static boolean isBlocked() {
        return blocked;
    }
}
