package com.vivo.video.baselibrary;

import android.text.TextUtils;

import com.vivo.video.baselibrary.utils.DeviceUtils;

/**
 * Every check reads DeviceUtils.getPackageName() again and compares it exactly; nothing is cached.
 */
public class HostApp {

    /**
     * 是否是OnlineVideo
     */
    public static boolean isVideoPlayer() {
        String packageName = DeviceUtils.getPackageName();
        // An empty package name matches no host, so every is* check returns false and every isNot*
        // check returns true.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return "com.android.VideoPlayer".equals(packageName);
    }

    /**
     * 不是OnlineVideo
     */
    public static boolean isNotVideoPlayer() {
        // True for any host but VideoPlayer, including when the package name is empty.
        return !isVideoPlayer();
    }

    /**
     * 是否是News
     */
    public static boolean isNews() {
        String packageName = DeviceUtils.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return "com.vivo.news".equals(packageName);
    }

    /**
     * 是否是browser
     */
    public static boolean isBrowser() {
        String packageName = DeviceUtils.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return "com.vivo.browser".equals(packageName);
    }

    /**
     * 是否是Music
     */
    public static boolean isMusic() {
        String packageName = DeviceUtils.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return "com.android.bbkmusic".equals(packageName);
    }

    /**
     * 是否是KAIXINKAN
     */
    public static boolean isKaixinkan() {
        String packageName = DeviceUtils.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return "com.kaixinkan.ugc.video".equals(packageName);
    }

    /**
     * 不是KAIXINKAN
     */
    public static boolean isNotKaixinkan() {
        // True for any host but KAIXINKAN, including when the package name is empty.
        return !isKaixinkan();
    }

}
