package com.vivo.browser.utils;

public class BrowserConfig {
    public boolean usesTopPaddingLayout() {
        return false;
    }

    private boolean mainApp;

    public boolean isMainApp() {
        return mainApp;
    }

    private boolean followSystemNightMode;

    public boolean isFollowSystemNightMode() {
        return followSystemNightMode;
    }
}
