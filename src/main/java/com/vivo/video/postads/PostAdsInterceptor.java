/*
 * Holds process-wide state that gates ad preloading for every fetcher: the server config, a daily
 * exposure count stored in preferences under the date string, and a rolling count of distinct
 * short videos. shouldIntercept runs its checks in order and blocks on the first one that fails,
 * with the daily cap and the short-video frequency checked last. recordShortVideo and
 * setShortVideoCount move the short-video count, and increaseExposureCount bumps the daily total.
 * The stored count is loaded on a pool thread at construction, so calls made before that load
 * finishes see a count of 0.
 */
package com.vivo.video.postads;

import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.DateUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.postads.click.AdClickRouter;
import com.vivo.video.postads.model.PostAdsConfigOutput;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 中插广告服务类
 */
public class PostAdsInterceptor {

    /** 短视频历史计数 */
    private int shortVideoCount;
    /** 已计数的短视频id */
    private List<String> shortVideoIds = new ArrayList<>();

    /**
     * Exposures for exposureDate, reset to 0 whenever the date string changes.
     */
    private int exposureCount;

    /** Date string that exposureCount belongs to. */
    private String exposureDate;

    private PostAdsConfigOutput config;

    public static PostAdsInterceptor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * On a new day, the previous date's key, remembered under pre_cache_date, is removed before
     * today's date replaces it.
     */
    private PostAdsInterceptor() {
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            //加载当日曝光次数
            String currentDate = DateUtils.formatYearMonthDay(System.currentTimeMillis());
            exposureCount = PreferenceManager.getInstance().getPreferences().getInt(currentDate, 0);
            exposureDate = currentDate;
            String preDate = PreferenceManager.getInstance().getPreferences().getString("pre_cache_date", null);
            if (preDate != null & !TextUtils.equals(currentDate, preDate)) {
                PreferenceManager.getInstance().getPreferences().remove(preDate);
            }
            PreferenceManager.getInstance().getPreferences().putString("pre_cache_date", currentDate);
        });
    }

    public void setConfig(PostAdsConfigOutput config) {
        this.config = config;
    }

    /**
     * 检测是否拦截预拉取
     *
     * @param duration 视频时长
     * @param adMode 广告拉取模式
     * @param preloadDisabled 禁用预拉取模式
     */
    public boolean shouldIntercept(long duration, int adMode, boolean preloadDisabled) {
        // Checks run in order: host app, ad mode, preload flag, Wi-Fi, free network, video length,
        // config presence, server switch, daily cap and then short-video frequency.
        if (HostApp.isNews()) {
            return true;
        }
        //非该拉取模式,拦截
        if (adMode != 1) {
            return true;
        }
        //禁用预拉取,拦截
        if (preloadDisabled) {
            return true;
        }
        //非wifi,拦截
        if (!NetworkUtils.isWifiConnected()) {
            return true;
        }
        //免流网络,拦截
        if (VCardUtils.isCurrentFreeNetwork()) {
            return true;
        }
        //视频过短,拦截
        if (duration <= AdClickRouter.getFloorTime()) {
            return true;
        }

        //无有效配置,拦截
        if (config == null) {
            return true;
        }
        // 后台开关关闭, 拦截
        if (config.isShowAd == 0) {
            return true;
        }

        //达到曝光最大值,拦截
        Logger.log("PostAdsInterceptor", "ExposeCount=" + exposureCount  + ", maxCount=" + config.exposureMaxCount);
        // A count loaded for an earlier date counts as 0, so the cap resets per calendar day even
        // before increaseExposureCount rolls it over.
        int todayCount = TextUtils.equals(DateUtils.formatYearMonthDay(System.currentTimeMillis()), exposureDate)
                ? exposureCount : 0;
        if (todayCount >= config.exposureMaxCount) {
            return true;
        }

        //短视频计数未达到频次,拦截
        if (shortVideoCount < config.frequencyCount - 1) {
            return true;
        }
        // Reaching here needs a count of at least frequencyCount - 1; for example, with
        // frequencyCount 3 the count must be 2.
        return false;
    }

    /**
     * Rolls the count over on a date change, then stores the new value under today's date key.
     */
    public void increaseExposureCount() {
        String currentDate = DateUtils.formatYearMonthDay(System.currentTimeMillis());
        if (!TextUtils.equals(currentDate, exposureDate)) {
            exposureCount = 0;
            exposureDate = currentDate;
        }
        ++exposureCount;
        PreferenceManager.getInstance().getPreferences().putInt(currentDate, exposureCount);
    }
    /** 设置轮询计数 */
    public void setShortVideoCount(int count) {
        this.shortVideoCount = count;
    }


    /**
     * Counts each distinct id once, only when a config is loaded and Wi-Fi is connected, and wraps
     * to 0 on reaching frequencyCount. With frequencyCount 3, new ids take the count to 1, 2 and
     * then 0. The id list is never cleared, so an id is counted at most once per process.
     */
    public void recordShortVideo(String videoId) {
        if (config == null) {
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            return ;
        }
        if (shortVideoIds.contains(videoId)) {
            return;
        }
        shortVideoIds.add(videoId);
        ++shortVideoCount;
        if (shortVideoCount >= config.frequencyCount) {
            shortVideoCount = 0;
        }
        Logger.log("PostAdsInterceptor", "increaseShortVideoCount " + "  count=" + shortVideoCount );
    }

    public PostAdsConfigOutput getConfig() {
        return config;
    }

    private static class InstanceHolder {
        private static PostAdsInterceptor instance = new PostAdsInterceptor();
    }

}
