package com.vivo.browser.utils;

public class BrowserModeUtils {
    private boolean blocked;

    public static boolean isBlocked() {
        return blocked;
    }
}
