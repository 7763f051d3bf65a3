package com.vivo.video.postads;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.postads.model.PostAdsConfig;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.PostAdsReportBean;
import com.vivo.video.postads.model.PostAdsReportParam;

/**
 * 中插广告服务类
 */
public interface PostAdsFetcher {

    /**
     * 获取中插广告
     *
     * @param videoPlayComplete true：视频播完调用；false：视频列表调用
     */
    PostAdsItem getVideoAd(boolean videoPlayComplete);

    /**
     * 上报事件
     */
    void reportEvent(int event, PostAdsReportParam postAdsReportParam);

    /**
     * 拉取广告
     */
    void fetchVideoAd(FragmentActivity activity, PostAdsConfig postAdsConfig);

    /**
     * 上报埋点上报
     */
    void reportFacade(String facadeEvent, PostAdsReportBean postAdsReportBean);

    /**
     * 中插广告点击
     */
    boolean adClick();
}
