/*
 * Lazily reads three on/off switches for the vertical video feed item (title, user name, like
 * count) from shared preferences. Each getter reads its int key once, treats exactly 1 as shown,
 * stores the result and sets its loaded flag, so later calls return the cached value without
 * reading preferences again.
 */
package com.vivo.video.online.smallvideo.config;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * 竖视频信息流项配置开关
 */
public class SmallVideoConfig {
    private static Boolean showTitle;
    private static boolean titleLoaded;

    private static Boolean showUserName;
    private static boolean userNameLoaded;

    private static Boolean showLikeCount;
    private static boolean likeCountLoaded;

    public static boolean isShowTitle() {
        if (!titleLoaded) {
            // A missing key counts as 1 (shown). Any other stored value, for example 0 or 2, hides
            // the title.
            showTitle = PreferenceManager.getInstance().getPreferences().getInt("smallTitle", 1) == 1;
            titleLoaded = true;
        }
        return showTitle;
    }

    public static boolean isShowUserName() {
        if (!userNameLoaded) {
            // Same rule as the title switch, applied to the key for the user name.
            showUserName = PreferenceManager.getInstance().getPreferences().getInt("smallUserName", 1) == 1;
            userNameLoaded = true;
        }
        return showUserName;
    }

    public static boolean isShowLikeCount() {
        if (!likeCountLoaded) {
            showLikeCount = PreferenceManager.getInstance().getPreferences().getInt("smallLikeCount", 1) == 1;
            likeCountLoaded = true;
        }
        return showLikeCount;
    }
}
