/*
 * Runs a repeating background loop that keeps a ready-made splash ad view in PreRenderCache.
 * startBackgroundTask posts backgroundTask with no delay. The task clears the cache and asks
 * AdDataManager for a hot ad, and the success callback loads the material into the cache and then
 * builds a SplashAdView on the main thread. Each path that receives a model ends in
 * scheduleNextCheck, which reposts the same Runnable after the configured interval, and
 * stopBackgroundTask cancels through ThreadUtils. The cache singleton is the shared state: the
 * query callback writes it first, then the main-thread runnable reads it and adds the view.
 */
package com.vivo.adsdk.ads.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.adsdk.ads.config.AdConfigManager;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.adview.SplashAdView;
import com.vivo.adsdk.common.cache.FileCache;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.report.AdDataManager;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.DeviceInfo;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

import java.util.List;

/**
 * Keeps one splash ad pre-rendered in PreRenderCache. Each run clears the cache, queries an ad
 * model, builds its view on the main thread and schedules the next run. A failed query schedules
 * nothing, so the cycle stops there.
 */
public class BackgroundManager {

    private static final String TAG = "BackgroundManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * private constructor leaves getInstance as the only way to obtain one.
     */
    private volatile static BackgroundManager sInstance = null;

    private BackgroundManager() {
    }

    public static BackgroundManager getInstance() {
        if (sInstance == null) {
            synchronized (BackgroundManager.class) {
                if (sInstance == null) {
                    sInstance = new BackgroundManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the ad's display material into PreRenderCache and hands off to createHotAdView. Only
     * video-type or interaction-type models with at least one material get this far, and the video
     * branch is picked by isPlayableType, not by isVideoType.
     */
    private void setPreRenderAdModelInfo(ADModel adModel){
        if (adModel != null && adModel.getMaterials() != null &&
                adModel.getMaterials().size() >= 1) {
            // Ads of other types are skipped and another check is scheduled
            if (adModel.isVideoType() || adModel.isInteractionType()) {
                ADMaterial material = adModel.getDisplayMaterial();
                boolean isVideo = adModel.isPlayableType();
                AdsdkLog.logInfo(TAG, "setPreRenderAdModelInfo read cache image info");
                if(!isVideo) {
                    boolean isGif = material.isGif();
                    AdsdkLog.logDebug(TAG, "setPreRenderAdModelInfo isGif:" + isGif);
                    if(isGif) {
                        // GIF material is kept as raw bytes so the view can decode the animation
                        // itself; the model is stored only when the bytes were read.
                        byte[] bytes = FileCache.readBytes(material.getPicUrl());
                        if(bytes != null) {
                            PreRenderCache.getInstance().setAdModel(adModel);
                            PreRenderCache.getInstance().setBytes(bytes);
                        }
                    } else {
                        int sw = DeviceInfo.getScreenShortSide();
                        int sh = DeviceInfo.getScreenLongSide();
                        // The screen's short side is passed as the width bound and its long side
                        // as the height bound for the decoded bitmap.
                        Bitmap image = FileCache.loadBitmap(material.getPicUrl(), false, sw, sh);
                        if(image != null) {
                            PreRenderCache.getInstance().setAdModel(adModel);
                            PreRenderCache.getInstance().setBitmap(image);
                        }
                    }
                }else {
                    AdsdkLog.logInfo(TAG, "isVideo ad setPreRenderAdModel");
                    PreRenderCache.getInstance().setAdModel(adModel);
                }
                AdsdkLog.logInfo(TAG, "setPreRenderAdModelInfo read cache image info end");
                // Runs even when the image or GIF could not be loaded; the main-thread code then
                // finds neither bitmap nor bytes in the cache, stores no view, and still schedules
                // the next check.
                createHotAdView(adModel, isVideo);
            } else {
                AdsdkLog.logInfo(TAG, "ad type not fit start next check");
                scheduleNextCheck();
            }
        } else {
            AdsdkLog.logInfo(TAG, "has not find fit ad start next check");
            scheduleNextCheck();
        }

    }

    /**
     * Builds the SplashAdView on the main thread from the model and whatever media the cache
     * holds, then stores it as the cache's view. The finally block reschedules the loop after
     * success, a null context or an exception, so a failed build does not end the cycle.
     */
    private void createHotAdView(final ADModel adModel, final boolean isVideo){
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = AppContextHolder.getContext();
                    AdsdkLog.logInfo(TAG, "createHotAdViewAndSetDatas init view isVideo : " + isVideo);
                    if (context != null) {
                        List<PositionConfig.ItemOffset> items =
                                AdSessionManager.getInstance().getAdItems(adModel.getPositionId());
                        SplashAdView mHotAdView = new SplashAdView(context, null,
                                adModel.hasBottomBarAction(),
                                adModel.getClickRedirect(),
                                isVideo,
                                isCenterCropMaterial(adModel),
                                isHotAdType(adModel),
                                hasGuideBar(adModel),
                                items);
                        mHotAdView.setADTag(adModel.getAdTag());
                        if(!isVideo) {
                            // Media is read from the cache, not from the model; a bitmap wins over
                            // GIF bytes, and values from an earlier run were cleared when this run
                            // started.
                            Bitmap bitmap = PreRenderCache.getInstance().getBitmap();
                            byte[] gifs = PreRenderCache.getInstance().getBytes();
                            if(bitmap != null){
                                mHotAdView.setADImage(bitmap);
                                // The guide bar tag is applied only to image ads whose material
                                // level is not 0.
                                if (!isCenterCropMaterial(adModel)) {
                                    mHotAdView.setAdGuideBarTag(adModel.getGuideBarTag());
                                }
                                PreRenderCache.getInstance().setAdView(mHotAdView);
                                AdsdkLog.logInfo(TAG, "====is image ad setAdView success====" +
                                        " get fit ad model:" + adModel.toString());
                            } else if (gifs != null) {
                                mHotAdView.setGifBytes(gifs);
                                PreRenderCache.getInstance().setAdView(mHotAdView);
                                AdsdkLog.logInfo(TAG, "====is gif ad setAdView success====" +
                                        " get fit ad model:" + adModel.toString());
                            } else {
                                AdsdkLog.logInfo(TAG, "image resources recycled!!!");
                            }
                        } else {
                            // Video plays from the locally cached file for the display material's
                            // URL, and the same path is used for the cover.
                            String mediaSource = FileCache.getFilePath(adModel.getDisplayMaterial().getPicUrl());
                            mHotAdView.setMediaSource(mediaSource);
                            mHotAdView.setCoverDrawable(mediaSource);
                            PreRenderCache.getInstance().setAdView(mHotAdView);
                            AdsdkLog.logInfo(TAG, "====is video ad setAdView success====" +
                                    " get fit ad model:" + adModel.toString());
                        }
                    }
                    AdsdkLog.logInfo(TAG, "createHotAdViewAndSetDatas init view end");
                } catch (Exception e) {
                    AdsdkLog.logError(TAG, "create Ad view error: " + e);
                } finally {
                    AdsdkLog.logInfo(TAG, "finally start next check");
                    scheduleNextCheck();
                }
            }
        });
    }

    /**
     * Resets all four cached fields so nothing from the previous run stays in the cache while the
     * new query is pending.
     */
    private void clearPreRenderInfo(){
        AdsdkLog.logInfo(TAG, "clear previous pre render ad info!");
        PreRenderCache.getInstance().setAdModel(null);
        PreRenderCache.getInstance().setAdView((SplashAdView) null);
        PreRenderCache.getInstance().setBitmap((Bitmap) null);
        PreRenderCache.getInstance().setBytes((byte[]) null);
    }

    private int getMaterialType(ADModel model){
        // A null model yields level 1, which isCenterCropMaterial treats as not center-crop; a
        // non-null model must have a display material.
        return model != null ? model.getDisplayMaterial().getMaterialLevel() : 1;
    }

    private boolean isCenterCropMaterial(ADModel model) {
        int mt = getMaterialType(model);
        return mt == 0;
    }

    private boolean isHotAdType(ADModel model) {
        if (model == null) {
            return false;
        }
        // Click area value 2 marks a hot ad; a null model is never one.
        return 2 == model.getClickArea();
    }

    private boolean hasGuideBar(ADModel model) {
        if (model == null || model.isPlayableType()) {
            return false;
        }
        String guideBarTag = model.getGuideBarTag();
        // A guide bar needs a non-playable model and a tag of at least four characters, so a
        // three-character tag gives false.
        return !TextUtils.isEmpty(guideBarTag) && guideBarTag.length() >= 4;
    }

    /**
     * One Runnable instance is reused for every post, so the first start and each rescheduled
     * check run the same code.
     */
    private Runnable backgroundTask = new Runnable() {
        @Override
        public void run() {
            AdsdkLog.logInfo(TAG, "real start background timer task...");
            clearPreRenderInfo();
            AdDataManager.getInstance().checkHotAdInBackground(
                    new AdDataManager.ResultCallback<ADModel>() {
                        @Override
                        public void onSuccess(ADModel model) {
                            setPreRenderAdModelInfo(model);
                        }
                        @Override
                        public void onFailure() {
                        }
                    });
        }
    };

    public void startBackgroundTask(){
        // Zero delay queues the first run right away; later runs are queued by scheduleNextCheck.
        ThreadUtils.postDelayed(backgroundTask, 0);
    }

    public void stopBackgroundTask(){
        // No Runnable is passed here; which posts are cancelled is decided inside ThreadUtils.
        ThreadUtils.cancelDelayed();
    }

    private void scheduleNextCheck() {
        // The interval is read again from AdConfigManager on every reschedule.
        long delay = AdConfigManager.getInstance().getBackgroundCheckInterval();
        AdsdkLog.logInfo(TAG, "next check delay : " + delay);
        ThreadUtils.postDelayed(backgroundTask, delay);
    }

}
