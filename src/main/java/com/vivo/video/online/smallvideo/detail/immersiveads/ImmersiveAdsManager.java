/*
 * Keeps one process-wide queue of parsed immersive ads: each request fetches one ad, and ads are
 * used from the head. requestAds appends the parsed ad and switches the requested ad type
 * according to requestCount. pollAd looks at the head without removing it and starts a 30-minute
 * timer; if the timer runs out, the head is reported as an expose failure. removeFirstAd and reset
 * both cancel that timer, and reset also reports the head at once with reason 1 before clearing
 * the counters and the queue. Each request that completes is reported as success or failure, and
 * requestConfig stores the show flag and frequency count in OnlineConfig.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import android.os.Handler;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.OnlineUrls;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.smallvideo.network.output.ImmersiveAdsConfigOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.immersiveAds.AdsReportBean;
import com.vivo.video.sdk.report.inhouse.immersiveAds.AdsReportConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频沉浸式广告manager
 */
public class ImmersiveAdsManager {

    /**
     * Index 0 is the current ad: pollAd returns it, reportExposeFailed reports it, and
     * removeFirstAd drops it.
     */
    private List<OnlineVideo> adList = new ArrayList<>();
    /**
     * Passed as the first argument of every ImmersiveAdsInput, so set it before calling
     * requestAds.
     */
    private int position;
    private static ImmersiveAdsManager instance;
    /**
     * Counts completed requests, both successful and failed; its parity chooses the ad type of the
     * next request. A response that parses to null does not advance it.
     */
    private int requestCount = 0;
    private int failCount = 0;
    /**
     * Created with the instance, so it is bound to the looper of the thread that first calls
     * getInstance.
     */
    private Handler handler = new Handler();

    public static ImmersiveAdsManager getInstance() {
        if (instance == null) {
            synchronized (ImmersiveAdsManager.class) {
                if (instance == null) {
                    instance = new ImmersiveAdsManager();
                }
            }
        }
        return instance;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the head without removing it; removeFirstAd drops it. Each call also replaces the
     * pending delayed report.
     */
    public OnlineVideo pollAd() {
        scheduleRefresh();
        return adList == null || adList.size() == 0 ? null : adList.get(0);
    }

    // 30分钟后上报曝光失败
    private void scheduleRefresh() {
        // Clearing every pending callback first means only the latest poll's timer survives, so
        // each poll restarts the 30 minutes (1800000 ms).
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposeFailed(2);
            }
        }, 1800000);
    }

    public void requestAds(final ImmersiveAdsCallback callback){
        String userAgent = WebUtils.getUserAgent();
        ImmersiveAdsInput input = new ImmersiveAdsInput(position, 1, userAgent);

        // An even count asks for type 1 and an odd count for type 2: counts 0, 1, 2 give types 1,
        // 2, 1. Failures advance the count too.
        if (requestCount % 2 == 0) {
            input.setAdType(1);
        } else {
            input.setAdType(2);
        }

        EasyNet.startRequest(OnlineUrls.IMMERSIVE_MATERIAL, input, new INetCallback<Videos>() {
            @Override
            public void onSuccess(NetResponse<Videos> response) {
                // A missing body goes through onFailure with code 10000, which getErrorType maps
                // to 5, so it is counted and reported as a failure.
                if (response == null || response.getData() == null) {
                    onFailure(new NetException(10000));
                    return;
                }
                //解析
                OnlineVideo newVideo = VideoFormat.parseVideo(response.getData(), System.currentTimeMillis(), 0, 2);
                // Returns silently: no count change, no callback and no report.
                if (newVideo == null) {
                    return;
                }
                adList.add(newVideo);
                requestCount++;
                callback.onAdsLoaded();
                Logger.info("ImmersiveAdsManager", "adsSize: "+adList.size());
                // Result 1 marks success; the ad's ids are sent, and the request code is null.
                reportRequestResult(newVideo.getAd(), null, Integer.valueOf(1));

            }

            @Override
            public void onFailure(NetException e) {
                //上报请求结果
                requestCount++;
                failCount++;
                callback.onAdsFailed(e);
                // The mapped type is sent as the request code with result 2; for example, error
                // 11003 is sent as "3".
                int errType = getErrorType(e);
                reportRequestResult(null, String.valueOf(errType), Integer.valueOf(2));
            }
        });
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getFailCount() {
        return failCount;
    }

    /**
     * The report must run before the clear, because reportExposeFailed reads the head. The
     * reason-2 timer is then cancelled so it cannot fire on an empty queue.
     */
    public void reset() {
        reportExposeFailed(1);
        handler.removeCallbacksAndMessages(null);
        requestCount = 0;
        failCount = 0;
        adList.clear();
    }

    //上报曝光失败
    private void reportExposeFailed(int reason) {
        // Nothing is reported for an empty queue or for a head without an ad.
        if (adList == null || adList.size() <= 0) {
            return;
        }

        AdsItem ads = adList.get(0).getAd();
        if (ads == null) {
            return;
        }
        // Prefers materials.uuid, falls back to video.videoId, and otherwise stays null.
        String materialId = null;
        if (ads.materials != null) {
            materialId = ads.materials.uuid;
        } else if (ads.video != null){
            materialId = ads.video.videoId;
        }

        // The reason (1 from reset, 2 from the timer) goes into the code slot as a string, the
        // result slot is null, and the whole ad is attached as JSON.
        AdsReportBean bean = new AdsReportBean(ads.adUuid, String.valueOf(ads.adStyle), ads.token, materialId,
                ads.positionId, String.valueOf(reason), null, JsonUtils.encode(ads));
        ReportFacade.onSingleImmediateEvent(AdsReportConstant.IMMERSIVE_ADS_EXPOSE_FAILED, bean);
    }

    public void removeFirstAd() {
        // Cancels the timer even when the queue is empty, so an ad that has been consumed is never
        // reported as an expose failure.
        handler.removeCallbacksAndMessages(null);
        if (adList == null || adList.size() == 0) {
            return;
        }
        adList.remove(0);
    }

    public void requestConfig() {
        // Sends no input. A response with no data leaves the earlier config untouched, and a
        // network failure turns ads off with a count of 0.
        EasyNet.startRequest(OnlineUrls.IMMERSIVE_CONFIG, null, new INetCallback<ImmersiveAdsConfigOutput>() {
            @Override
            public void onSuccess(NetResponse<ImmersiveAdsConfigOutput> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                // Ads are shown only when isShowAd is exactly 1.
                OnlineConfig.setImmersiveAdsShow(response.getData().getIsShowAd() == 1);
                OnlineConfig.setImmersiveAdsNCount(response.getData().getFrequencyCount());
            }

            @Override
            public void onFailure(NetException e) {
                OnlineConfig.setImmersiveAdsShow(false);
                OnlineConfig.setImmersiveAdsNCount(0);
            }
        });
    }

    private void reportRequestResult(AdsItem item, String requestCode, Integer result) {
        // A null item marks a failed request, so only the code and result are sent.
        if (item == null) {
            AdsReportBean bean = new AdsReportBean(null, null, null, null, null, requestCode, result, null);
            ReportFacade.onSingleImmediateEvent(AdsReportConstant.IMMERSIVE_ADS_REQUEST_RESULT, bean);
            return;
        }

        String materialId = null;
        if (item.materials != null) {
            materialId = item.materials.uuid;
        } else if (item.video != null) {
            materialId = item.video.videoId;
        }
        AdsReportBean bean = new AdsReportBean(item.adUuid, String.valueOf(item.adStyle), item.token,
                materialId, item.positionId, requestCode, result ,null);
        ReportFacade.onSingleImmediateEvent(AdsReportConstant.IMMERSIVE_ADS_REQUEST_RESULT, bean);
    }

    // 将网络错误码映射为上报的错误类型，其余错误码原样返回
    private int getErrorType(NetException e) {
        // Returns -1 for a null exception. Known codes are mapped (10000 to 5, 11003 to 3, 10006
        // to 2, 10013 to 1, 11004 to 4), and any other code, such as 500, is passed through
        // unchanged.
        if (e == null) {
            return -1;
        }
        return e.getErrorCode() == 10000 ? 5 :
                e.getErrorCode() == 11003 ? 3 :
                e.getErrorCode() == 10006 ? 2 :
                e.getErrorCode() == 10013 ? 1 :
                e.getErrorCode() == 11004 ? 4 :
                        e.getErrorCode();
    }
}
