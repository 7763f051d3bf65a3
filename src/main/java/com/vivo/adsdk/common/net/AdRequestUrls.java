/*
 * Builds the ad request endpoint urls once, at class initialization, by appending fixed paths to a
 * base url.
 */
package com.vivo.adsdk.common.net;

import android.text.TextUtils;

import com.vivo.adsdk.common.report.AdSessionManager;

/**
 * APP 请求广告url地址配置
 */
public class AdRequestUrls {

    public static String baseUrl = "https://adserver.example";

    static {
        // Static initializers run in source order, so this block runs before the url fields below
        // are set, and a non-empty session id becomes their base. Changing baseUrl later does not
        // update them.
        if (!TextUtils.isEmpty(AdSessionManager.getInstance().getSessionId())) {
            baseUrl = AdSessionManager.getInstance().getSessionId();
        }
    }

    /**
     * 拉取feeds广告
     */
    public static String feedsUrl = baseUrl + "/sdk/feeds/req";

    public static String screenUrl = baseUrl + "/sdk/screen/req";

    public static String bannerUrl = baseUrl + "/sdk/banner/req";

    public static String lockscreenUrl = baseUrl + "/sdk/lockscreen/req";

    /**
     * 拉取config配置
     */
    public static String configUrl = baseUrl + "/sdk/config/req";

}
