package com.vivo.browser.utils;

/**
 * Whether page-driven navigation is blocked (for example while a restricted mode is on); the
 * app sets it, script interfaces check it before jumping.
 */
public class BrowserModeUtils {
    private static boolean blocked;

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }
}
