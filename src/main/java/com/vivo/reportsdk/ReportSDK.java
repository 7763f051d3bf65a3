package com.vivo.reportsdk;

import android.content.Context;
import android.view.View;

import com.vivo.adsdk.common.model.ADModel;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract entry point for all reporting calls. The single instance comes from getInstance, which
 * is backed by the lazy holder in ReportSDKImpl.
 */
public abstract class ReportSDK {

    /**
     * Playback checkpoints for reportVideoProgress. P00 and P44 each have their own event code.
     * P14, P12 and P34 share one code and differ only in the fraction they send.
     */
    public enum VideoProgress {
        P00, // 0%
        P14, // 25%
        P12, // 50%
        P34, // 75%
        P44  // 100%
    }

    /**
     * 获取上报sdk的实例
     */
    public static synchronized ReportSDK getInstance() {
        // The holder class is initialised once by the JVM, so every call returns the same object.
        return ReportSDKImpl.getHolderInstance();
    }


    /**
     * 监测广告曝光
     *
     * @param context    ActivityContext
     * @param adView     广告view，监听的view
     * @param adInfo     广告位json(同sdk广告返回的广告信息)
     * @param customInfo 客户自定义信息
     */
    public abstract void trackExposure(Context context, View adView, String adInfo, HashMap<String, String> customInfo);


    /**
     * 自主渲染场景，客户渲染完成再调用该方法执行广告监测点的上报
     *
     * @param adModel    SDK的广告位
     * @param customInfo 客户自定义信息
     */
    public abstract void reportExposure(ADModel adModel, HashMap<String, String> customInfo);


    /**
     * 自主渲染场景，客户渲染完成再调用该方法执行广告监测点的上报
     *
     * @param adInfo     广告位json(同sdk广告返回的广告信息)
     * @param customInfo 客户自定义信息
     */
    public abstract void reportExposure(String adInfo, HashMap<String, String> customInfo);

    /**
     * 广告点击上报
     *
     * @param clickArea  点击区域
     * @param adInfo     广告位json(同sdk广告返回的广告信息)
     * @param customInfo 客户自定义信息
     */
    public abstract void reportClickArea(int clickArea, String adInfo, HashMap<String, String> customInfo);


    /**
     * Works like reportClickArea but also sends status. A status of -1 means "none" and is left
     * out of the request.
     */
    public abstract void reportButtonClick(int clickArea, int status, String adInfo, HashMap<String, String> customInfo);

    /**
     * H5 variant of reportExposure. It also sends the ad style.
     */
    public abstract void reportH5Exposure(String adInfo, HashMap<String,String> customInfo);
    /**
     * H5 variant of reportClickArea. It also sends the ad style and never sends a button status.
     */
    public abstract void reportH5Click(int clickArea, String adInfo, HashMap<String, String> customInfo);

    /**
     * 广告视频进度上报，客户使用该方法上报视频进度(0%，25%，50%，75%和100%)。
     *
     * @param pageId           页面id
     * @param videoProgress    上报节点
     * @param adInfo           广告位json(同sdk广告返回的广告信息)
     * @param customInfo       客户自定义信息
     */
    public abstract void reportVideoProgress(int pageId, VideoProgress videoProgress, String adInfo, HashMap<String, String> customInfo);

    /**
     * 上报唤端状态
     * @param pageId  页面id
     * @param status  唤端状态(1：失败)
     * @param reason    失败原因
     * @param adInfo    广告json字符串
     * @param customInfo    额外需要上报的参数
     */
    public abstract void reportDeepLink(int pageId, int status, String reason, String adInfo, HashMap<String, String> customInfo);

    /**
     * 广告dislike上报
     *
     * @param adInfo     广告位json(同sdk广告返回的广告信息)
     * @param ids        需要上报的ids
     * @param customInfo 客户自定义信息
     */
    public abstract void reportDislike(String adInfo, List<String> ids, HashMap<String, String> customInfo);


    /**
     * 清理过期的上报记录
     */
    public abstract void clearOldRecords();

    /**
     * h5交互广告开始，上报状态
     */
    public abstract void reportHybridStarted(String adInfo, HashMap<String, String> customInfo);

    /**
     * h5交互广告结束，上报状态
     */
    public abstract void reportHybridFinished(String adInfo, HashMap<String, String> customInfo);
}
