/*
 * Receives download events: report items through onAdReport and new status codes through
 * onStatusChanged.
 */
package com.vivo.video.sdk.download.b;

import com.vivo.video.sdk.download.report.AdReportItem;

/**
 * 广告下载状态变化监听器
 */
public interface AdDownloadCallback {

    boolean onAdReport(int adtype, boolean isNotifyPrompt, AdReportItem item);

    void onStatusChanged(int downloadStatus);
}
