package com.vivo.video.sdk.download.b;

public interface ReportListener {

    /**
     * app层对广告上报的监听
     * @param type 广告类型
     * @param adStyle 广告样式
     * @param uuid 广告的唯一标示
     * @param url 上报url
     */
    void onReport(int type, String adStyle, String uuid, String url);
}
