/*
 * A single boolean check over a download callback, event type, Wi-Fi flag and ad report item.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.b.AdDownloadCallback;
import com.vivo.video.sdk.download.report.AdReportItem;

public interface AdDownloadStrategy {

    boolean check(AdDownloadCallback callback, int type, boolean isWifiEnv, AdReportItem reportItem);
}
