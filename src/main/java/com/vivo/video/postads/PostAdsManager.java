/*
 * Static entry point that keeps one PostAdsFetcherImpl per tag, tracks the current tag, and
 * forwards ad, event, tracking and click calls to the fetcher for a tag. Lookups through
 * getFetcher(tag) also make that tag current. An empty tag yields a new EmptyPostAdsFetcher that
 * is not stored and never returns an ad. initConfig loads the server config once into the shared
 * PostAdsInterceptor and allows another attempt after a network error.
 */
package com.vivo.video.postads;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.postads.model.PostAdsConfigOutput;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.PostAdsReportBean;
import com.vivo.video.postads.model.PostAdsReportParam;
import com.vivo.video.postads.viewmodel.PostAdsViewModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 中插广告管理类
 */
public class PostAdsManager {

    /**
     * Entries are created on first lookup of a tag and never removed.
     */
    private static ArrayMap<String, PostAdsFetcher> fetcherMap = new ArrayMap<>();

    /**
     * Null until the first setCurrent or getFetcher(tag) call.
     */
    private static String currentAdId;

    //记录已上报的id
    private static Set<String> reportedIds = new HashSet<>();
    /**
     * With switchToCurrent, the tag becomes current before the empty check, so an empty tag also
     * replaces the current tag.
     */
    @NonNull
    public static PostAdsFetcher getFetcher(String tag, boolean switchToCurrent) {
        if (switchToCurrent) {
            setCurrent(tag);
        }
        //tag为空不匹配任务，返回空封装类
        if (TextUtils.isEmpty(tag)) {
            return new EmptyPostAdsFetcher();
        }
        PostAdsFetcher fetcher = fetcherMap.get(tag);
        if (fetcher == null) {
            fetcher = new PostAdsFetcherImpl();
            fetcherMap.put(tag, fetcher);
        }
        return fetcher;
    }

    @NonNull
    public static PostAdsFetcher getFetcher(String tag) {
        return getFetcher(tag, true);
    }

    /**
     * Makes tag current as a side effect, because it goes through the one-argument getFetcher.
     */
    public static PostAdsItem getVideoAd(String tag, boolean videoPlayComplete) {
        PostAdsFetcher adsFetcher = getFetcher(tag);
        if (adsFetcher == null) {
            return null;
        }
        return adsFetcher.getVideoAd(videoPlayComplete);
    }

    private static  boolean initialized;
    /**
     * initialized is set before the request, so repeated calls do nothing while it is true. An
     * error clears it to allow another attempt. A response removes the observer and stores
     * result.data as the config, even when that data is null.
     */
    @MainThread
    public static void initConfig() {
        if (initialized){
            return;
        }
        initialized = true;
        //拉取配置
        LiveData liveData = PostAdsViewModel.loadConfig();
        liveData.observeForever(new FetchObserver() {
            @Override
            public void handleError(NetException e) {
                super.handleError(e);
                initialized = false;
            }

            protected void handleResponse(FetchResult<PostAdsConfigOutput, Void> result) {
                liveData.removeObserver(this);
                PostAdsInterceptor.getInstance().setConfig(result.data);
            }

            @Override
            protected void handleSuccess(FetchResponse fetchResponse) {
                handleResponse((FetchResult)fetchResponse);
            }
        });
    }

    /**
     * Like the other tag-based forwards, this makes tag the current tag.
     */
    public static void reportEvent(String tag, int event, PostAdsReportParam postAdsReportParam) {
        PostAdsFetcher adsFetcher = getFetcher(tag);
        if (adsFetcher == null) {
            return;
        }
        adsFetcher.reportEvent(event, postAdsReportParam);
    }

    public static void reportEvent(String tag, int event) {
        reportEvent(tag, event, null);
    }

    public static void reportFacade(String tag, String facadeEvent) {
        reportFacade(tag, facadeEvent, null);
    }

    public static void reportFacade(String tag, String facadeEvent, PostAdsReportBean reportBean) {
        PostAdsFetcher adsFetcher = getFetcher(tag);
        if (adsFetcher == null) {
            return;
        }
        adsFetcher.reportFacade(facadeEvent, reportBean);
    }

    /**
     * An empty tag is never current.
     */
    public static boolean isCurrent(String tag) {
        return !TextUtils.isEmpty(tag) && TextUtils.equals(currentAdId, tag);
    }

    public static void setCurrent(String tag) {
        currentAdId = tag;
    }


    /**
     * Only the current tag's fetcher handles clicks, and a null or empty adId always ends with
     * false.
     */
    public static boolean handleAdClick(String adId) {
        if (!TextUtils.equals(adId, currentAdId)) {
            return false;
        }
        PostAdsFetcher adsFetcher = getFetcher(adId);
        if (adsFetcher == null) {
            return false;
        }
        return adsFetcher.adClick();
    }

    /**
     * Returns early only while no tag has been made current. Event 16 becomes a finish or event 6
     * inside PostAdsFetcherImpl.reportEvent.
     */
    public static void reportPrePostAds() {
        Logger.log("PostAdsManager", "reportPrePostAds");
        if (currentAdId == null) {
            return;
        }
        reportEvent(currentAdId, 16);
        reportFacade(currentAdId,  "075|003|01|051");
    }

    /** 记录已上报的id */
    public static void markReported(String adIdTag) {
        // The ids are kept for the life of the process, and isReported only checks membership.
        reportedIds.add(adIdTag);
    }
    /** 是否已上报 */
    public static boolean isReported(final String adId) {
        return reportedIds.contains(adId);
    }


}
