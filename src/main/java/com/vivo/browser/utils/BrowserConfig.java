package com.vivo.browser.utils;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.util.AppPackageUtils;

/**
 * Which app the shared pages run in, and the app-wide display settings they follow.
 */
public class BrowserConfig {
    /**
     * The browser's pages keep top padding under a notch in portrait; the news app's pages draw
     * up to the edge.
     */
    public static boolean usesTopPaddingLayout() {
        return AppPackageUtils.isBrowserApp();
    }

    /**
     * True when the pages run inside one of the two apps that own them (news or browser), not
     * inside another host.
     */
    public static boolean isMainApp() {
        return AppPackageUtils.isNewsApp() || AppPackageUtils.isBrowserApp();
    }

    public static boolean isFollowSystemNightMode() {
        return BrowserSettings.getInstance().isFollowSystemNightMode();
    }

    public static void setFollowSystemNightMode(boolean value) {
        BrowserPrefsHolder.getInstance().putBoolean("follow_system_night_mode", value);
    }
}
