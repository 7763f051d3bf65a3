/*
 * Narrower than AdReporter: per-event reporting only, with no attach or update step; ReportFactory
 * backs it with AdEventReporter.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;

public interface AdStatusReporter {
    void onDownloadEvent(int type, DownloadProgress progress, DownloadTask task, AdReportItem item, ReportScene scene);
}
