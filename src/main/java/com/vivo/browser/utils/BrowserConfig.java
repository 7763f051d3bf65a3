package com.vivo.browser.utils;

public class BrowserConfig {
    public static boolean usesTopPaddingLayout() {
        return false;
    }

    private boolean mainApp;

    public static boolean isMainApp() {
        return mainApp;
    }

    private boolean followSystemNightMode;

    public static boolean isFollowSystemNightMode() {
        return followSystemNightMode;
    }
}
