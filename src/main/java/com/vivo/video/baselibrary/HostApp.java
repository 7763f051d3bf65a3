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

    // The checks below are the ones above under the names other modules use.

    public static boolean isMusicApp() {
        return isMusic();
    }

    public static boolean isHotNews() {
        return isNews();
    }

    public static boolean isHotNewsHost() {
        return isNews();
    }

    /** The browser's news feed; the hot-news app is {@link #isHotNewsHost()}. */
    public static boolean isNewsHost() {
        return isBrowser();
    }

    public static boolean isVideoApp() {
        return isVideoPlayer();
    }

    public static boolean isMainApp() {
        return isVideoPlayer();
    }

    /** The UGC video app (KAIXINKAN). */
    public static boolean isUgc() {
        return isKaixinkan();
    }

    public static boolean isUgcApp() {
        return isKaixinkan();
    }

    public static boolean isUgcMode() {
        return isKaixinkan();
    }

    /** The UGC app takes its config and comments from the UGC host's /api paths. */
    public static boolean useUgcHost() {
        return isKaixinkan();
    }

    public static boolean isLegacyApiHost() {
        return isKaixinkan();
    }

    /** The UGC app follows uploaders without login, shows its own follow button style, no
     * default comment hint and no separate comment-send report. */
    public static boolean isFollowWithoutLogin() {
        return isKaixinkan();
    }

    public static boolean isCustomInterestStyle() {
        return isKaixinkan();
    }

    public static boolean isDefaultHintDisabled() {
        return isKaixinkan();
    }

    public static boolean isSendReportDisabled() {
        return isKaixinkan();
    }

    /** The video module runs inside another app (news, browser, music) rather than as its own. */
    public static boolean isEmbeddedApp() {
        return !isVideoPlayer() && !isKaixinkan();
    }

}
