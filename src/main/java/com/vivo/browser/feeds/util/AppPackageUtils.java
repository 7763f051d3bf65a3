package com.vivo.browser.feeds.util;

import com.vivo.content.base.utils.CoreContextHolder;

/**
 * Both checks compare the running package name exactly, so any other package makes both false.
 */
public class AppPackageUtils {
    /**
     * 是否是新闻应用
     */
    public static boolean isNewsApp() {
        return ("com.vivo.news".equals(CoreContextHolder.getContext().getPackageName()));
    }

    public static boolean isBrowserApp() {
        return ("com.vivo.browser".equals(CoreContextHolder.getContext().getPackageName()));
    }

    /** The news app's player style (overlays above the controls, its seek bar thumbs). */
    public static boolean isNewStyle() {
        return isNewsApp();
    }

    /** The hot news app is the news app. */
    public static boolean isHotNewsApp() {
        return isNewsApp();
    }

    /** The news app shows a comment icon beside the count; the browser shows a text tip. */
    public static boolean isShowCommentIcon() {
        return isNewsApp();
    }
}
