/*
 * Drives one mid-roll ad slot through a state machine. fetchVideoAd resets the slot and requests
 * material through PostAdsViewModel, parseMaterial turns the response into a PostAdsItem,
 * startDownload caches its media file on a pool thread, and the cached-file branch or onSucceed
 * promotes it to currentAd in STATE_AD_PREPARE. getVideoAd returns the ad only in that state and
 * only while it has not expired, and it also moves the shared interceptor's short-video counter.
 * reportEvent and reportFacade forward playback and tracking events for currentAd, filtered so
 * events go forward in order and are not repeated. requestSeq lets a download worker detect that a
 * reset happened after it started; getVideoAd, fetchVideoAd and the worker's check-and-set block
 * synchronize on this instance.
 */
package com.vivo.video.postads;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.postads.click.AdClickRouter;
import com.vivo.video.postads.model.PostAdsConfig;
import com.vivo.video.postads.model.PostAdsEventInput;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.PostAdsMaterialOutput;
import com.vivo.video.postads.model.PostAdsReportBean;
import com.vivo.video.postads.model.PostAdsReportParam;
import com.vivo.video.postads.model.ToutiaoAdsItem;
import com.vivo.video.postads.viewmodel.PostAdsViewModel;
import com.vivo.video.sdk.download.DownloadCallbackUtils;
import com.vivo.video.sdk.download.DownloadPathUtils;
import com.vivo.video.sdk.download.DownloadStateListener;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.report.ReportFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 中插广告获取封装类
 */
public class PostAdsFetcherImpl implements PostAdsFetcher, DownloadStateListener {

    /**
     * INIT comes before a request, FETCH_AD covers the material request, DOWNLOADING covers the
     * media fetch, and AD_PREPARE means currentAd is ready. GONE means no ad for this request,
     * AD_FINISHED follows completion events, and INTERCEPT means the request was blocked or the ad
     * expired.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_FETCH_AD = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_AD_PREPARE = 3;
    private static final int STATE_GONE = 4;
    private static final int STATE_AD_FINISHED = 5;
    private static final int STATE_INTERCEPT = 6;

    /**
     * 当前状态 {@link #STATE_INIT}, {@link #STATE_FETCH_AD},{@link #STATE_DOWNLOADING}, {@link #STATE_AD_PREPARE},
     * {@link #STATE_GONE}, {@link #STATE_AD_FINISHED}, {@link #STATE_INTERCEPT}
     */
    private int state;

    /**
     * 当前广告内容,在 state = STATE_AD_PREPARE广告素材下载完成后可用
     */
    private PostAdsItem currentAd;

    /**
     * 临时广告内容, 下载完成后赋值给currentAd
     */
    private PostAdsItem pendingAd;
    /**
     * 中插广告请求id
     */
    private String adRequestId;

    /**
     * 视频时长缓存
     */
    private long videoDurationMs;

    /**
     * 是否去屏蔽预拉取
     */
    private boolean preloadDisabled;

    /**
     * 广告拉取模式
     */
    private int adMode;

    /** 素材下载任务id */
    private long downloadId = -1;

    /** 请求序号，每次重置状态时递增 */
    private int requestSeq;

    /**
     * 是否可以重试，如果无可重试的广告则设置为false
     */
    private boolean canRetry = true;

    /** 事件上报时记录上一次上报事件记录，用于去重 */
    private String lastFacadeEvent;

    /** 上一次上报的事件，用于保证事件按顺序上报 */
    private int lastEvent = -1;

    /** 广告素材最后一次获取时间 */
    private long lastFetchTime;

    /** 广告是否在当前展示过 */
    private boolean adShown = false;

    /**
     * A process-wide singleton, so short-video and exposure counts are shared by the fetchers of
     * every tag.
     */
    private PostAdsInterceptor interceptor;

    public PostAdsFetcherImpl() {
        interceptor = PostAdsInterceptor.getInstance();
    }

    /**
     * A finished video counts toward the interceptor's frequency only when preloading is not
     * disabled, playback completed, adMode is 1, the duration is over 60000 ms and the last
     * response was not code 10013. For example, a completed 61 s video in mode 1 counts, but a 60
     * s video does not, because the check uses <=.
     */
    private boolean shouldPreload(boolean videoPlayComplete) {
        //不预拉取, 返回广告
        if (preloadDisabled) {
            return false;
        }
        // 视频未播完不计数
        if (!videoPlayComplete) {
            return false;
        }
        //非该拉取模式不作为短视频计数
        if (adMode != 1) {
            return false;
        }
        // 时长不满60s 不作为短视频计数
        if (videoDurationMs <= 60 * 1000) {
            return false;
        }
        return canRetry;
    }

    /** 广告已经过期(1 已经超过1小时 2广告文件已经被删除) */
    private boolean isAdExpired() {
        if (System.currentTimeMillis() - lastFetchTime >= 60 * 60 * 1000) {
            return true;
        }
        if (currentAd == null) {
            return true;
        }
        // Style 1 keeps its local path in url, because the download code overwrites url; style 2
        // keeps it in localUrl. Any other style has no path and counts as expired.
        String localUrl = null;
        if (currentAd.style == 1) {
            localUrl = currentAd.url;
        } else if (currentAd.style == 2){
            localUrl = currentAd.localUrl;
        }
        if (TextUtils.isEmpty(localUrl)) {
            return true;
        }
        try {
            File file = new File(localUrl.replace("file://", ""));
            return !file.exists();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Only calls with videoPlayComplete true can count a short video or fire a shown event. Each
     * shown event fires at most once per request, because adShown is cleared only in resetState.
     */
    @Override
    public synchronized PostAdsItem getVideoAd(boolean videoPlayComplete) {
        Logger.log("PostAdsFetcher", "getVideoAd state:" + state + ", adsItem:" + currentAd + ", videoPlayComplete="
            + videoPlayComplete);
        //进行预拉取计数
        if (shouldPreload(videoPlayComplete)) {
            interceptor.recordShortVideo(adRequestId);
        }
        switch (state) {
            case STATE_INIT:
            case STATE_FETCH_AD:
                // do nothing
                break;
            // Asking for the ad while its media is still downloading cancels the download; state
            // is left unchanged here and the call returns null.
            case STATE_DOWNLOADING:
                VideoDownloadManager.cancelDownload(downloadId);
                break;
            // 中插已经准备好,直接输出
            case STATE_AD_PREPARE:
                // An expired ad moves the slot to INTERCEPT, so later calls return null until a
                // visible fetchVideoAd resets it.
                if (isAdExpired()) {
                    state = STATE_INTERCEPT;
                    return null;
                }
                // Handing out a ready ad restarts the shared short-video count from 0.
                interceptor.setShortVideoCount(0);
                //展示事件
                if (videoPlayComplete && !adShown) {
                    reportAdShown();
                    adShown = true;
                }
                return currentAd;
            // When no ad is available, the count still restarts, and a completed video sends the
            // preload-shown event once per request.
            case STATE_GONE:
                //重置短视频计数
                interceptor.setShortVideoCount(0);
                if (videoPlayComplete && !adShown) {
                    //上报预拉取展示事件
                    reportPreloadShown();
                    adShown = true;
                }
                break;
            case STATE_INTERCEPT:
                //do nothing
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Incrementing requestSeq makes any download worker from the previous request drop its result.
     * The method leaves state, downloadId and lastFetchTime to the callers.
     */
    private void resetState() {
        requestSeq++;
        adShown = false;
        lastEvent = -1;
        lastFacadeEvent = null;
        canRetry = true;
        //清空广告数据
        pendingAd = null;
        currentAd = null;
    }

    /**
     * Uses pendingAd, which is set only once a download has started, and sends a null bean
     * otherwise.
     */
    private void reportPreloadShown() {
        ReportFacade.onSingleImmediateEvent("00015|051",
                pendingAd != null ? new PostAdsReportBean(pendingAd.adId,pendingAd.style) : null);
    }

    /**
     * Ads of adType 2 never send this shown event.
     */
    private void reportAdShown() {
        if (currentAd != null && currentAd.adType != 2) {
            ReportFacade.onSingleImmediateEvent("00014|051",
                    currentAd != null ? new PostAdsReportBean(currentAd.adId, currentAd.style) : null);
        }
    }

    /**
     * Acts only on a prepared ad. It sends the click tracking event and click event 2, then
     * dispatches adType 2 ads that carry an AdsItem through reportExposure and opens adType 1 ads
     * that have a target URL in WebViewActivity. reportFacade ignores adType 2 ads, and
     * shouldSkipEvent drops event 2 before event 1 has been accepted. Returns true only when one
     * of the two actions ran.
     */
    @Override
    public boolean adClick() {
        // 跳转URL前上报广告点击事件
        Logger.log("PostAdsFetcher", "adClick");
        if (state == STATE_AD_PREPARE && currentAd != null) {
            reportFacade("075|001|01|051", null);
            reportEvent(2, null);

            if (currentAd.adType == 2) {
                if (currentAd.adsItem != null) {
                    reportExposure(currentAd.adsItem);
                    return  true;
                }
            } else if (currentAd.adType == 1) {
                if (!TextUtils.isEmpty(currentAd.targetUrl)) {
                    //头条广告直接打开
                    WebViewActivity.start(GlobalContext.getContext(), currentAd.targetUrl, currentAd.title);
                    return  true;
                }
            }
        }
        return  false;
    }

    /**
     * Per-request data is reset only for a visible config; otherwise the call proceeds only when
     * the slot is still in INIT.
     */
    @Override
    public synchronized void fetchVideoAd(FragmentActivity activity, PostAdsConfig postAdsConfig) {

        Logger.log("PostAdsFetcher", "fetchVideoAd");
        // A null config or empty key intercepts at once, without touching the current request's
        // data.
        if (postAdsConfig == null || TextUtils.isEmpty(postAdsConfig.key)) {
            state = STATE_INTERCEPT;
            return;
        }
        if (postAdsConfig != null) {
            adRequestId = postAdsConfig.key;
        }
        //新请求需重置状态
        if (postAdsConfig.visible && state != STATE_AD_FINISHED) {
            if (state == STATE_DOWNLOADING) {
                VideoDownloadManager.cancelDownload(downloadId);
            }
            // Reached only for a visible config while the ad has not finished; a finished ad is
            // kept, and the INIT check below then returns.
            state = STATE_INIT;
            resetState();
        }
        //中插广告已经加载过，不再调用
        if (state != STATE_INIT) {
            return;
        }

        videoDurationMs = postAdsConfig.delayMillis;
        preloadDisabled = postAdsConfig.enabled;
        adMode = postAdsConfig.count;
        // Interception is decided before any network call, and a blocked slot stays in INTERCEPT
        // until the next visible fetch resets it.
        if (interceptor != null && interceptor.shouldIntercept(videoDurationMs,adMode, preloadDisabled)) {
            state = STATE_INTERCEPT;
            return;
        }

        if (state == STATE_INIT) {
            // Observing with the activity as lifecycle owner ties delivery of the response to that
            // activity's lifecycle.
            ViewModelProviders.of(activity)
                .get(PostAdsViewModel.class)
                    .loadMaterial(adRequestId,postAdsConfig.maxDuration, postAdsConfig.minDuration)
                    .observe(activity, new FetchObserver() {
                @Override
                public void handleError(NetException e) {
                    super.handleError(e);
                    // A network error means no ad for this request.
                    state = STATE_GONE;
                }

                protected void handleResponse(FetchResult<PostAdsMaterialOutput, Void> result) {
                    if (result.code == 0) {
                        // Starts the one-hour window that isAdExpired checks.
                        lastFetchTime = System.currentTimeMillis();
                        parseMaterial(result.data);
                    } else {
                        if (result.code == 10006) {
                            //如果是列表无广告可用,支持重试
                            canRetry = true;
                        } else if (result.code == 10013) {
                            //预拉取无广告可用,不可重试
                            canRetry = false;
                        }
                        // Every non-zero code ends the request in GONE; codes other than the two
                        // above leave canRetry unchanged.
                        state = STATE_GONE;
                    }
                }

                @Override
                protected void handleSuccess(FetchResponse fetchResponse) {
                    handleResponse((FetchResult) fetchResponse);
                }

            });

            // Leaving INIT makes later non-visible fetchVideoAd calls return early.
            state = STATE_FETCH_AD;
        }
    }

    /**
     * Keeps event reporting forward-only within a request. A repeat of the last event is dropped,
     * nothing goes out before event 1, click event 2 may follow any event, and other events lower
     * than the last one are dropped. For example, after events 1 and 5, a 5 or a 3 is skipped
     * while a 2 is reported, and later events are then compared against 2.
     */
    private boolean shouldSkipEvent(int event) {
        // 事件已经上报过，不再上报
        if (lastEvent == event) {
            return true;
        }
        //如果首次事件不是1：直接跳过
        if (lastEvent == -1 && event != 1) {
            return true;
        }
        //点击事件不影响上报顺序，直接上报
        if (event == 2) {
            return false;
        }
        //更早的事件不再上报
        if (lastEvent > event) {
            return true;
        }
        return false;
    }

    /**
     * Event 16 is rewritten before sending. For a style 1 ad it only marks the ad finished and
     * sends nothing. For a style 2 ad it goes out as event 6 with a PostAdsReportParam built from
     * the ad's duration. Any other style sends it unchanged.
     */
    @Override
    public void reportEvent(int event, PostAdsReportParam postAdsReportParam) {
        Logger.log("PostAdsFetcher", "reportEvent event=" + event);
        if (currentAd == null) {
            return;
        }
        if (shouldSkipEvent(event)) {
            return;
        }
        // Stores the incoming value, so after a 16 is rewritten to 6, later checks compare against
        // 16.
        lastEvent = event;
        if (event == 16) {
            if (currentAd.style == 1) {
                state = STATE_AD_FINISHED;
                return;
            } else if (currentAd.style == 2) {
                event = 6;
                postAdsReportParam = new PostAdsReportParam(currentAd.duration);
            }
        }
        // Event 1 adds one exposure toward the interceptor's daily cap and sends the exposure
        // tracking event.
        if (event == 1) {
            interceptor.increaseExposureCount();
            reportFacade("075|001|02|051", null);
        } else if (event == 5
                || event == 6) {
            // A finished ad is also kept by later visible fetchVideoAd calls, which skip the reset
            // for AD_FINISHED.
            state = STATE_AD_FINISHED;
        }
        String requestId = currentAd.adId;
        PostAdsEventInput input = null;
        // Play time is sent only when the caller or the event-16 rewrite supplied a param.
        if (postAdsReportParam != null) {
            input = new PostAdsEventInput(requestId, event,postAdsReportParam.playTime);
        } else {
            input = new PostAdsEventInput(requestId, event);
        }
        PostAdsViewModel.reportEvent(input);
    }

    @Override
    public void reportFacade(String facadeEvent, PostAdsReportBean postAdsReportBean) {
        Logger.log("PostAdsFetcher", "reportFacade begin - facadeEvent:" + facadeEvent);
        //VIVO广告不在此上报
        if (currentAd == null || currentAd.adType == 2) {
            return;
        }
        //需要在曝光后才使用埋点上报
        if (lastEvent < 1) {
            return;
        }
        //去重上报
        if (TextUtils.equals(lastFacadeEvent, facadeEvent)) {
            if (!TextUtils.equals(facadeEvent, "075|004|01|051")) {
                return;
            }
        }
        // The dedup above compares only with the immediately previous tracking event, and
        // 075|004|01|051 passes even when it repeats.
        lastFacadeEvent = facadeEvent;

        // 上报标准字段
        if (postAdsReportBean == null) {
            postAdsReportBean = new PostAdsReportBean(currentAd.adId, currentAd.style);
        } else {
            // A bean supplied by the caller is modified in place: its adId and adType are
            // overwritten with the current ad's id and style.
            postAdsReportBean.adId = currentAd.adId;
            postAdsReportBean.adType = String.valueOf(currentAd.style);
        }
        ReportFacade.onTraceImmediateEvent(facadeEvent, postAdsReportBean);
        Logger.log("PostAdsFetcher", "reportFacade done - facadeEvent:" + facadeEvent);
    }

    /**
     * Fills the item from the branch that matches adType 1 or 2 and always calls startDownload.
     * The fill helpers may already set GONE, and startDownload also ends in GONE whenever the
     * item's url is empty.
     */
    public void parseMaterial(PostAdsMaterialOutput postAdsInfoOutput) {
        Logger.log("PostAdsFetcher", "parseData");
        if (postAdsInfoOutput == null) {
            state = STATE_GONE;
            return;
        }

        PostAdsItem itemInfo = new PostAdsItem();
        itemInfo.adType = postAdsInfoOutput.adType;
        if (postAdsInfoOutput.adType == 1) {
            fillFromToutiao(itemInfo, postAdsInfoOutput.touTiaoAd);
        } else if(postAdsInfoOutput.adType == 2) {
            fillFromVivo(itemInfo, postAdsInfoOutput.vivoAd);
        }
        startDownload(itemInfo);
    }


    /**
     * Names the cache file after adId, or after the current time when adId is empty, so an ad id
     * seen again maps to the same file and is not downloaded twice.
     */
    private void startDownload(PostAdsItem itemInfo) {
        Logger.log("PostAdsFetcher", "startDownload");
        if (TextUtils.isEmpty(itemInfo.url)) {
            state = STATE_GONE;
            return;
        }
        DownloadTask task = new DownloadTask();
        task.downloadUrl = itemInfo.url;
        task.tag = "post_ad";
        if (!TextUtils.isEmpty(itemInfo.adId)) {
            task.fileName = itemInfo.adId;
        } else {
            task.fileName = String.valueOf(System.currentTimeMillis());
        }
        // Captured before the pool hop, so the worker can drop its result if resetState ran
        // meanwhile.
        final int seq = requestSeq;
        // Creating the directory and checking the file run on the pool thread; only the state
        // change below is synchronized.
        ThreadPools.getThreadPoolExecutor().execute(() -> {

            //创建素材缓存目录
            String cacheDir = DownloadPathUtils.getDownloadDir(GlobalContext.getContext()) + "/post_ads/";
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File localFile = new File(cacheDir, task.fileName);
            // Inside the lambda, this is the fetcher, so this is the same monitor that getVideoAd
            // and fetchVideoAd use.
            synchronized (this) {
                if (seq != requestSeq) {
                    return;
                }
                //对于相同素材不需要进行重复下载
                if (localFile.exists()) {
                    //判断该素材是否存在，存在直接接入本地地址，否则需要对该素材进行下载
                    itemInfo.localUrl = "file://" + localFile.getAbsolutePath();
                    // isAdExpired reads a style 1 path from url, so url is pointed at the local
                    // file as well.
                    if (itemInfo.style == 1) {
                        itemInfo.url = itemInfo.localUrl;
                    }
                    currentAd = itemInfo;
                    state = STATE_AD_PREPARE;
                } else {
                    // pendingAd holds the item until onSucceed promotes it, and the fetcher itself
                    // is passed as the download listener.
                    pendingAd = itemInfo;
                    state = STATE_DOWNLOADING;

                    task.savePath = cacheDir;
                    task.notifyMode = 3;
                    downloadId = VideoDownloadManager.startDownload(task, this);
                }
            }
        });
    }

    /**
     * Promotes pendingAd to currentAd with the path from DownloadInfo, applies the same style 1
     * url rewrite as the cached-file branch, and marks the ad ready.
     */
    @Override
    public void onSucceed(DownloadInfo info) {
        Logger.log("PostAdsFetcher", "onDownloadSuccess "
            + " localUrl=" + info.getFileName());
        currentAd = pendingAd;
        currentAd.requestId = adRequestId;
        currentAd.localUrl = "file://" + info.getFileName();
        if (currentAd.style == 1) {
            currentAd.url = currentAd.localUrl;
        }
        state = STATE_AD_PREPARE;
    }

    /**
     * Any download failure ends the request in GONE, after which getVideoAd reports the
     * preload-shown event using pendingAd.
     */
    @Override
    public void onFailed(int reason) {
        Logger.log("PostAdsFetcher", "onDownloadFail");
        state = STATE_GONE;
    }

    @Override
    public void onProgress(long current, long total) {
        DownloadCallbackUtils.notifyProgress(this, current, total);
    }

    @Override
    public void onResumedByNetChange() {
        DownloadCallbackUtils.notifySucceeded(this);
    }

    @Override
    public void onPaused(int reason) {
        DownloadCallbackUtils.notifyFailed(this, reason);
    }

    /**
     * Style 1 takes the image url and size, and style 2 takes the video url, cover and cover size.
     * A missing image or video for its style sets GONE and leaves the remaining fields unset. A
     * null source fills nothing, so startDownload's empty-url check decides the outcome.
     */
    public void fillFromToutiao(PostAdsItem itemInfo, ToutiaoAdsItem toutiaoItem) {
        if (toutiaoItem == null) {
            return;
        }
        itemInfo.style= toutiaoItem.style;
        itemInfo.adId = toutiaoItem.adId;
        itemInfo.requestId = adRequestId;

        //图文类型
        if (itemInfo.style == 1) {
            if (toutiaoItem.image == null) {
                state = STATE_GONE;
                return;
            }
            itemInfo.url = toutiaoItem.image.url;
            itemInfo.width = toutiaoItem.image.width;
            itemInfo.height = toutiaoItem.image.height;
        }
        //视频类型
        if (itemInfo.style == 2) {
            if (toutiaoItem.video == null) {
                state = STATE_GONE;
                return;
            }
            itemInfo.url = toutiaoItem.video.url;
            itemInfo.coverUrl = toutiaoItem.video.coverUrl;
            itemInfo.width = toutiaoItem.video.coverWidth;
            itemInfo.height = toutiaoItem.video.coverHeight;
        }
        itemInfo.targetUrl = toutiaoItem.targetUrl;
        itemInfo.duration = toutiaoItem.duration;
        itemInfo.title = toutiaoItem.title;
        itemInfo.adText = "今日头条";
    }

    /**
     * Always copies the identity, link and logo fields, then uses style 2 when a video is present
     * and style 1 from the materials otherwise. With neither, the request ends in GONE.
     */
    private void fillFromVivo(PostAdsItem itemInfo, AdsItem vivoItem) {
        if (vivoItem == null) {
            return;
        }
        itemInfo.adId = vivoItem.adUuid;
        itemInfo.requestId = adRequestId;

        itemInfo.targetUrl = vivoItem.linkUrl;
        itemInfo.adLogo = vivoItem.adLogo;
        itemInfo.adText = vivoItem.adText;
        itemInfo.adsItem = vivoItem;
        if (vivoItem == null || vivoItem.video == null && vivoItem.materials == null) {
            state = STATE_GONE;
            return;
        }
        //图文类型
        if (vivoItem.video == null) {
            itemInfo.style = 1;
            if (vivoItem.materials.fileUrl != null) {
                // Only the first entry of a comma-separated list is used; for example,
                // "a.jpg,b.jpg" yields a.jpg.
                String[] urls = vivoItem.materials.fileUrl.split(",");
                if (urls.length > 0) {
                    itemInfo.url = urls[0];
                }
            }
            if (vivoItem.materials.dimensions != null) {
                // Splits on '*'; for example, "720*1280" gives width 720 and height 1280. A parse
                // failure is logged and leaves the size unset.
                String[] dimensions = vivoItem.materials.dimensions.split("\\*");
                if (dimensions.length > 1) {
                    try {
                        itemInfo.width = Integer.valueOf(dimensions[0]);
                        itemInfo.height = Integer.valueOf(dimensions[1]);
                    } catch (Exception e) {
                        Logger.log("PostAdsFetcher", "vivoItem.materials.dimensions pharse error");
                    }
                }
            }
            // Reads from the interceptor's config, which getConfig returns as null until
            // initConfig has delivered it.
            itemInfo.duration = interceptor.getConfig().imgAdShowTime;
            itemInfo.title = vivoItem.materials.title;

        } else if (vivoItem.video != null) {
            itemInfo.style = 2;
            itemInfo.url = vivoItem.video.videoUrl;
            itemInfo.coverUrl = vivoItem.video.previewImgUrl;
            itemInfo.width = vivoItem.video.width;
            itemInfo.height = vivoItem.video.height;
            itemInfo.duration = vivoItem.video.duration;
            itemInfo.title = vivoItem.video.title;
        }

    }

    /**
     * vivo广告点击处理
     *
     */
    private void reportExposure(final AdsItem item) {
        if (item == null) {
            return;
        }

        // The click is dispatched through AdClickRouter with this fixed map of area and scene
        // codes, which is rebuilt on every call.
        Map<String, Integer> reportMap = new HashMap<>();
        reportMap.put(AdClickRouter.fromAdArea, 0);
        reportMap.put(AdClickRouter.fromAdDownloadBtn, 1);
        reportMap.put(AdClickRouter.scenePostAd, 4);  // 中插广告点击事件
        reportMap.put(AdClickRouter.clickAreaPostAd, 0);
        reportMap.put(AdClickRouter.clickDownloadButton, 2);
        reportMap.put(AdClickRouter.sceneDownloadButton, 3);

        AdClickRouter.dispatchClick(GlobalContext.getContext(), item, reportMap);
    }
}
