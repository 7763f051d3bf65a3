package com.vivo.browser.utils;

import com.vivo.browser.feeds.util.AppPackageUtils;

/** App-level switches that differ between the browser and the news app. */
public class BrowserConfig {

    private static volatile boolean followSystemNightMode;

    /** Activities lay out a top padding for the status bar only in the browser. */
    public static boolean usesTopPaddingLayout() {
        return AppPackageUtils.isBrowserApp();
    }

    /** Whether the running app is the browser itself (not the news app built on it). */
    public static boolean isMainApp() {
        return AppPackageUtils.isBrowserApp();
    }

    /** Whether the skin follows the system's dark mode; set from the settings. */
    public static boolean isFollowSystemNightMode() {
        return followSystemNightMode;
    }

    public static void setFollowSystemNightMode(boolean value) {
        followSystemNightMode = value;
    }
}
