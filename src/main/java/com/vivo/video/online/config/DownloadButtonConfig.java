/*
 * Reads two download-button settings from preferences lazily and caches each one for the rest of
 * the process, so later preference changes are not picked up.
 */
package com.vivo.video.online.config;

import android.text.TextUtils;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class DownloadButtonConfig {
    private static boolean isShowDownloadButtonLoaded = false;
    private static boolean animationTimeLoaded = false;

    private static String showDownloadButtonValue;//是否显示下载按钮
    private static int downloadButtonAnimationTime; //下载按钮动画播放时长


    /**
     * 是否显示下载按钮
     * true => 显示
     * false => 不显示
     */

    public static boolean isShowDownloadButton() {
        if (!isShowDownloadButtonLoaded) {
            showDownloadButtonValue = PreferenceManager.getInstance().getPreferences().getString("isShowDownloadButton", "0");
            isShowDownloadButtonLoaded = true;
        }
        // Only the exact string "1" shows the button; a missing key falls back to "0", which hides
        // it.
        return TextUtils.equals(showDownloadButtonValue, "1");
    }


    /**
     * 下载按钮动画播放时长
     * 默认 2秒
     */
    public static int getDownloadButtonAnimationTime() {
        if (!animationTimeLoaded) {
            // The value is in milliseconds and defaults to 2000 when the key is absent.
            downloadButtonAnimationTime = PreferenceManager.getInstance().getPreferences().getInt("download_button_animation_time", 2 * 1000);
            animationTimeLoaded = true;
        }
        return downloadButtonAnimationTime;
    }


}
