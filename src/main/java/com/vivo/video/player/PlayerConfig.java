/*
 * Static process-wide switches for enabling the player and background play; the setters only store
 * the values, and nothing here persists them.
 */
package com.vivo.video.player;

import com.vivo.video.baselibrary.HostApp;

/**
 * 播放器全局配置对象
 */
public class PlayerConfig {

    private static boolean forceEnabled;
    private static boolean backgroundEnabled;

    /**
     * 启用播放器
     *
     * @param enable true-启用，false-不启用
     */
    public static void setForceEnabled(boolean enable) {
        forceEnabled = enable;
    }

    public static boolean isEnabled() {
        // One host app checked through HostApp is always enabled whatever setForceEnabled()
        // received; every other host depends on that flag, which is false until set.
        if (HostApp.isKaixinkan()) {
            return true;
        } else {
            return forceEnabled;
        }
    }

    /**
     * 是否启用后台播放
     *
     * @param enable true-启用，false-不启用
     */
    public static void setBackgroundEnabled(boolean enable) {
        backgroundEnabled = enable;
    }

    public static boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }
}
