/*
 * Handles taps on download notifications. Each intent has to carry a nonzero notify_id and a
 * non-empty download_key token; the token locates the download's live data or stored task, and the
 * action string picks what to do: pause, resume when a network is connected, cancel both
 * notification and download, or open the download manager and send a delayed report copied from
 * the task's stored ad report JSON.
 */
package com.vivo.video.sdk.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.helper.DownloadManagerLauncher;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.report.AdDownloadMagReportItem;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.view.DownloadNotificationManager;
import com.vivo.video.sdk.report.ReportFacade;

public class DownloadNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra defaults to 0, which the check below treats as no notification and
        // ignores.
        long id = intent.getLongExtra("notify_id", 0);

        Logger.info("DownloadNotificationReceiver", "action:" + action + ",notifyId:" + id);
        String token = intent.getStringExtra("download_key");
        if (id == 0) return;
        if (TextUtils.isEmpty(token)) return;

        DownloadLiveData2 data = DownloadLiveDataManager.findLiveData(token);
        if (TextUtils.equals(action, "action_click_event_pause")) {
            data.pauseOrResume(true);
        } else if (TextUtils.equals(action, "action_click_event_resume")) {
            // When offline, resume is skipped entirely and the notification is left unchanged.
            if (NetworkUtils.isNetworkConnected()) {
                data.toggleDownload(true, true);
                DownloadNotificationManager.updateNotification(token);
            }
        } else if (TextUtils.equals(action, "action_clear")) {
            //取消下载任务下载
            DownloadNotificationManager.cancelNotification((int)id, token, false);
            VideoDownloadManager.cancelDownloadWithOption(id, false);
        } else if (TextUtils.equals(action, "jump_download_manager")) {
            // The download manager opens even when no report can be sent for this task.
            DownloadManagerLauncher.openDownloadManager(context, 2);
            DownloadTask task = DownloadItemRepo.findItemByKey(token);
            // Only tasks that kept their ad report JSON produce a report; the decoded item's
            // fields are copied one by one into the smaller download-manager report item.
            if(task != null && task.getReportJson() != null) {
                AdReportItem adReportItem = JsonUtils.decode(task.getReportJson(), AdReportItem.class);
                AdDownloadMagReportItem adDownloadMagReportItem = new AdDownloadMagReportItem();
                adDownloadMagReportItem.id = adReportItem.id;
                adDownloadMagReportItem.token = adReportItem.token;
                adDownloadMagReportItem.positionid = adReportItem.positionid;
                adDownloadMagReportItem.materialids = adReportItem.materialids;
                adDownloadMagReportItem.dlfrom = adReportItem.dlfrom;
                adDownloadMagReportItem.adstyle = adReportItem.adstyle;
                adDownloadMagReportItem.adUuid = adReportItem.adUuid;
                adDownloadMagReportItem.adtype = adReportItem.adtype;
                ReportFacade.onSingleDelayEvent("00038|051", adDownloadMagReportItem);
            }

        }
    }
}
