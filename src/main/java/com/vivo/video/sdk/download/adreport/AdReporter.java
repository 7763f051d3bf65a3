/*
 * Interface for reporters that both report single download events and attach a longer-lived report
 * helper to a download's live data, which updateReport later refreshes with a new item and scene.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;

public interface AdReporter {

    void onDownloadEvent(int type, DownloadProgress progress, DownloadTask task, AdReportItem item, ReportScene scene);

    void startReport(DownloadLiveData2 data, DownloadTask downloadTask, AdReportItem reportItem, ReportScene reportScene);

    void updateReport(AdReportItem item, ReportScene scene);
}
