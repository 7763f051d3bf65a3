/*
 * Re-sends every stored installable_ad download as a delayed event with failType 1. Each event is
 * built from the AdReportItem JSON kept in that download's second extra field, and entries with
 * status 190 are counted along the way.
 */
package com.vivo.video.sdk.download.report;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

public class InstallableAdReporter {

    @WorkerThread
    public static void reportInstallableAds() {
        List<DownloadInfo> infos = VideoDownloadManager.queryByExtraOne("installable_ad");

        if (infos == null || infos.size() == 0) {
            return;
        }

        int downloading = 0;
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.get(i);
            if (info == null) {
                continue;
            }
            if (info.getStatus() == 190) {
                downloading++;
            }

            String reportItem = info.getAppExtraTwo();
            if (!TextUtils.isEmpty(reportItem)) {
                try {
                    AdReportItem item = JsonUtils.decode(reportItem, AdReportItem.class);
                    if (item != null) {
                        item.failType = 1;
                        // Only the last entry carries the count, which by then covers every entry.
                        // For example, statuses 190, 190 and 200 give it appNum 2; if that last
                        // entry is null or has no JSON, no event carries a count.
                        if (i == infos.size() - 1) {
                            item.appNum = downloading;
                        }
                        ReportFacade.onSingleDelayEvent("00026|051", item);
                    }
                } catch (Exception e) {
                }
            }
        }

    }
}
