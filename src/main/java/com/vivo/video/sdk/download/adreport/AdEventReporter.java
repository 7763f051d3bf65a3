/*
 * Maps download event types to delayed analytics events, filling the shared AdReportItem with the
 * scene and, for types other than 0, the computed progress before each send. Unlike
 * AdDownloadReporter it takes no lock and does all its work on the calling thread.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;
import com.vivo.video.sdk.report.ReportFacade;

public class AdEventReporter implements AdStatusReporter {

    private AppWebDownloadHelper downloader;

    public AdEventReporter(AppWebDownloadHelper downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onDownloadEvent(int type, DownloadProgress progress, DownloadTask task, AdReportItem item, ReportScene scene) {

        if (item == null || scene == null || downloader == null || progress == null) return;

        switch (type) {
            case 0: {
                item.reset();
                item.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00017|051", item);
                break;
            }

            case 2: {
                item.reset();
                item.progress = downloader.calcDownloadProgress(progress, task);
                item.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00020|051", item);
                break;
            }
            // Types 6 and 7 send the same event id; they differ in that 7 skips reset and also
            // records an error code.
            case 6: {
                item.reset();
                item.progress = downloader.calcDownloadProgress(progress, task);
                item.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00022|051", item);
                break;
            }
            case 7: {
                // Without a reset here, fields left on the item by earlier events are sent along
                // with the new progress, error code and scene.
                item.progress = downloader.calcDownloadProgress(progress, task);
                item.errorCode = progress.progress;
                item.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00022|051", item);
                break;
            }

        }
    }
}
