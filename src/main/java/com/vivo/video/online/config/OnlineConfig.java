/*
 * Reads and writes online configuration values in the storage held by OnlineDbManager. Each
 * accessor fetches the storage singleton per call and uses a fixed key, returning the given
 * default when nothing is stored. GrayStrategyConfigFetch writes the uploader launcher icon flag
 * through this class. Two accessors add logic: isImmersiveAdsShow ignores storage for some host
 * apps, and isUploaderChannelConfig caches its first read in static fields.
 */
package com.vivo.video.online.config;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.online.storage.OnlineDbManager;

/**
 * 在线或者服务器的配置
 */

public class OnlineConfig {
    public static long getAutoRefreshInterval() {
        // The default is 3 * 3600 * 1000 = 10,800,000 ms, three hours; the ads refresh count reset
        // interval below uses the same default.
        return OnlineDbManager.getInstance().getStorage().getLong("AUTO_REFRESH_INTERVAL", 3 * 3600 * 1000);
    }

    public static void setAutoRefreshInterval(long value) {
        OnlineDbManager.getInstance().getStorage().put("AUTO_REFRESH_INTERVAL", value);
    }

    public static long getAdsRefreshCountResetInterval() {
        return OnlineDbManager.getInstance().getStorage().getLong("ADS_REFRESH_COUNT_RESET_INTERVAL", 3 * 3600 * 1000);
    }


    public static void setAdsRefreshCountResetInterval(long value) {
        OnlineDbManager.getInstance().getStorage().put("ADS_REFRESH_COUNT_RESET_INTERVAL", value);
    }

    public static void putStorageInt(String key, int value) {
        OnlineDbManager.getInstance().getStorage().put(key, value);
    }

    /**
     * 沉浸式广告是否展示
     */
    public static boolean isImmersiveAdsShow() {
        // When HostApp.isNews() or HostApp.isKaixinkan() is true, false is returned whatever value
        // is stored.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return false;
        }
        return OnlineDbManager.getInstance().getStorage().getBoolean("is_immersive_ads_show", false);
    }

    /**
     * 设置沉浸式广告是否展示
     */
    public static void setImmersiveAdsShow(boolean isShow) {
        OnlineDbManager.getInstance().getStorage().put("is_immersive_ads_show", isShow);
    }

    /**
     * 获取 N值沉浸式频道广告次数
     */
    public static int getImmersiveAdsNCount() {
        return OnlineDbManager.getInstance().getStorage().getInt("immersive_ads_n_count", 0);
    }

    /**
     * 设置 N值沉浸式频道广告次数
     */
    public static void setImmersiveAdsNCount(int value) {
        OnlineDbManager.getInstance().getStorage().put("immersive_ads_n_count", value);
    }

    /**
     * The first call reads storage and caches the value, and later calls return the cache;
     * setUploaderChannelConfig writes storage without touching the cache, so a later write is not
     * seen by this getter in the same process.
     */
    private static boolean channelConfigLoaded = false;
    private static boolean channelConfigCache = false;
    public static boolean isUploaderChannelConfig() {
        if (!channelConfigLoaded) {
            channelConfigCache = OnlineDbManager.getInstance().getStorage().getBoolean("uploader_channel_config_key", false);
            channelConfigLoaded = true;
            return channelConfigCache;
        } else {
            return channelConfigCache;
        }
    }

    public static void setUploaderChannelConfig(boolean value) {
        OnlineDbManager.getInstance().getStorage().put("uploader_channel_config_key", value);
    }

    public static void setUploaderDynamicLauncherIcon(boolean value) {
        OnlineDbManager.getInstance().getStorage().put("uplaoder_dynamic_launcher_icon_config", value);
    }
}
