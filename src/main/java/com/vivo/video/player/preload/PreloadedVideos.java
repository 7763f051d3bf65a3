/*
 * Process-wide static bookkeeping for preloaded videos, keyed by videoId. cacheBean stores a bean
 * (startPreload calls it), and getPreloadedBean copies the cached videoUri and lastPosition into a
 * later bean with the same id. Three id sets make each of the three report events fire at most
 * once per id, since nothing in the class removes entries. The play-after-preload report also
 * requires that the preloaded report was already sent. Every public method first drops null beans
 * and blank ids via isValid.
 */
package com.vivo.video.player.preload;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.player.preload.PlayerPreloadBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreloadedVideos {

    private static Set<String> preloadedIds = new HashSet<>();

    private static Set<String> playAfterPreloadIds = new HashSet<>();

    private static Set<String> startPreloadIds = new HashSet<>();

    private static Map<String, PlayerBean> beanCache = new HashMap<>();

    /**
     * 使用缓存的 url
     *
     * @param bean
     * @return 有缓存时用缓存的 videoUri、lastPosition 更新后的 bean，否则原样返回 bean
     */
    public static PlayerBean getPreloadedBean(PlayerBean bean) {
        if (!isValid(bean)) {
            return bean;
        }

        // The caller's bean is changed in place and returned; a cached entry whose videoUri is
        // null leaves it untouched.
        if (beanCache.containsKey(bean.videoId)) {
            // 只刷新 bean 的 videoUri、lastPosition
            PlayerBean cachedBean = beanCache.get(bean.videoId);
            if (null != cachedBean && null != cachedBean.videoUri) {
                bean.videoUri = cachedBean.videoUri;
                bean.lastPosition = cachedBean.lastPosition;
            }
        }

        return bean;
    }

    public static void cacheBean(PlayerBean bean) {
        if (!isValid(bean)) {
            return;
        }

        // Stores the reference itself, so later changes to that bean show through, and a newer
        // bean with the same id replaces it.
        beanCache.put(bean.videoId, bean);
    }

    public static boolean isPreloaded(PlayerBean bean) {
        if (!isValid(bean)) {
            return false;
        }

        return preloadedIds.contains(bean.videoId);
    }

    public static void reportStartPreload(PlayerBean bean) {
        if (!isValid(bean)) {
            return;
        }

        // 去重
        if (startPreloadIds.contains(bean.videoId)) {
            return;
        }

        Logger.debug("PreloadedVideos", "reportStartPreload: " + bean.videoId);
        startPreloadIds.add(bean.videoId);
        ReportFacade.onSingleDelayEvent("00035|051",
                new PlayerPreloadBean(bean.videoId, bean.videoType));

    }

    public static void reportPreloaded(PlayerBean bean) {
        if (!isValid(bean)) {
            return;
        }

        if (preloadedIds.contains(bean.videoId)) {
            return;
        }

        Logger.debug("PreloadedVideos", "reportPreloaded: " + bean.videoId);
        preloadedIds.add(bean.videoId);
        ReportFacade.onSingleDelayEvent("00036|051",
                new PlayerPreloadBean(bean.videoId, bean.videoType));
    }

    public static void reportPlayAfterPreload(PlayerBean bean) {
        if (!isValid(bean)) {
            return;
        }

        // Only ids already passed to reportPreloaded qualify; otherwise nothing is recorded, so a
        // call after reportPreloaded can still report.
        if (!isPreloaded(bean)) {
            return;
        }

        if (playAfterPreloadIds.contains(bean.videoId)) {
            return;
        }

        Logger.debug("PreloadedVideos", "reportPlayAfterPreload: " + bean.videoId);
        playAfterPreloadIds.add(bean.videoId);
        ReportFacade.onSingleDelayEvent("00037|051", new PlayerPreloadBean(bean.videoId, bean.videoType));
    }

    private static boolean isValid(PlayerBean bean) {
        return null != bean && !StringUtils.isBlank(bean.videoId);
    }
}
