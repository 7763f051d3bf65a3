package com.vivo.browser.dataanalytics.articledetail.hotnews;

/**
 * Receives stamp events from HotNewsDetailReadReportManager. reportStamp is called when a detail
 * page ends or when a saved stamp is restored.
 */
public interface HotNewsDetailReadStampListener {
    /**
     * 开始记录某页面时间戳
     * @param stamp 时间戳信息
     */
    void onStampStarted(HotNewsDetailReadStamp stamp);

    /**
     * 上传结束页面时间戳
     * @param stamp 时间戳信息
     */
    void reportStamp(HotNewsDetailReadStamp stamp);
}
