/*
 * Turns download events into immediate or delayed analytics events built from a shared
 * AdReportItem, and separately attaches a report helper to a download's live data. onDownloadEvent
 * fills the item per event type while locking on the item, because type 0 finishes its work on a
 * thread-pool thread. startReport has to run before updateReport does anything: it stores the
 * helper that updateReport forwards to, and until then updateReport returns without effect.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdDownloadReportHelper;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;
import com.vivo.video.sdk.report.ReportFacade;

public class AdDownloadReporter implements AdReporter {

    private AppWebDownloadHelper downloader;
    /**
     * Set only by startReport to whatever addReporter returns; a later startReport call replaces
     * it.
     */
    private AdDownloadReportHelper reporter;

    public AdDownloadReporter(AppWebDownloadHelper downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onDownloadEvent(int type, DownloadProgress progress, DownloadTask task, AdReportItem item, ReportScene scene) {
        if (item == null || scene == null || downloader == null || progress == null) return;

        switch (type) {
            case 0: {
                // Error and progress are cleared at once on the caller's thread, before the
                // background count below, so the item stops carrying the previous failure while
                // the report is still pending.
                synchronized (item) {
                    item.errorCode = null;
                    item.progress = 0;
                }

                ThreadPools.getThreadPoolExecutor().execute(() -> {
                    int currDownloadingCount = VideoDownloadManager.countDownloading("installable_ad");
                    // One or more ad downloads already running gives the count plus one, e.g. 2
                    // running reports appNum 3; zero stays 0.
                    int newAppNum = currDownloadingCount > 0 ? currDownloadingCount + 1 : currDownloadingCount;
                    synchronized (item) {
                        // reset runs before appNum and scene are assigned, so whatever reset
                        // clears cannot remove those two values.
                        item.reset();
                        item.appNum = newAppNum;
                        item.scene = scene.getScene();
                        ReportFacade.onSingleImmediateEvent("00018|051", item);
                    }
                });
                break;
            }
            case 2: {
                synchronized (item) {
                    item.reset();
                    item.progress = downloader.calcDownloadProgress(progress, task);
                    item.scene = scene.getScene();
                    ReportFacade.onSingleDelayEvent("00021|051", item);
                }
                break;
            }
            case 6:
            case 7: {
                synchronized (item) {
                    item.reset();
                    item.progress = downloader.calcDownloadProgress(progress, task);
                    // For types 6 and 7 the progress object's own progress field is copied into
                    // errorCode.
                    item.errorCode = progress.progress;
                    item.scene = scene.getScene();
                    ReportFacade.onSingleDelayEvent("00023|051", item);
                }
                break;
            }
        }
    }

    @Override
    public void updateReport(AdReportItem item, ReportScene scene) {
        if (reporter == null || item == null || scene == null) return;
        reporter.updateReportItem(item, scene);
    }

    @Override
    public void startReport(DownloadLiveData2 data, DownloadTask downloadTask, AdReportItem reportItem, ReportScene reportScene) {
        if (data == null || downloadTask == null || reportItem == null || reportScene == null) return;

        reporter = data.addReporter(new AdDownloadReportHelper(reportItem, reportScene, reportItem.downloadReportUrl, downloadTask.packageName));
        reporter.setEnabled(true);
    }
}
