/*
 * Opens the download manager page and then reports download-manager statistics for the given
 * source. The statistics are gathered on VideoDownloadManager's executor, because gathering them
 * checks installed packages and updates or deletes database rows.
 */
package com.vivo.video.sdk.download.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.report.AdDownloadMagReportItem;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

/**
 * 下载模块专用的上报工具类
 */
public class AdDownloadReporter {

    /**
     * 进入下载管理
     *
     * @param from 下载管理页面的来源
     */
    public static void openDownloadManager(Context context, int from) {
        try {
            List<Activity> activityList = ActivityStack.getActivities();

            // An empty activity stack starts the download manager URL directly as a new task
            // inside this app's own package; a null or non-empty stack goes through
            // RouteDispatcher instead.
            if (activityList != null && activityList.size() == 0) {
                Intent i = new Intent();
                i.setData(Uri.parse(LinkConstants.downloadManagerUrl));
                i.setPackage(context.getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                RouteDispatcher.route(context, LinkConstants.downloadManagerUrl);
            }

            // Sources 1, 2 and 3 report statistics, and 3 also sends one extra trace event; any
            // other value opens the page without reporting.
            switch (from) {
                case 1:
                    reportDownloadStats(1);
                    break;
                case 2:
                    reportDownloadStats(2);
                    break;
                case 3:
                    ReportFacade.onTraceDelayEvent("006|015|01|051", null);
                    reportDownloadStats(3);

                    break;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 同步已安装广告并上报下载管理统计
     */
    private static void reportDownloadStats(int source) {
        VideoDownloadManager.getExecutor().execute(() -> {
            List<DownloadTask> installed = DownloadItemRepo.syncInstalledAds();
            List<DownloadTask> list = DownloadItemRepo.getInstalledItems();

            AdDownloadMagReportItem item = new AdDownloadMagReportItem();
            // The sync runs first, so rows it moves to status 5 are already counted by
            // getInstalledItems in downloadNum; finishedNum is the number of installable ads
            // currently installed.
            item.downloadNum = list.size();
            item.finishedNum = installed.size();
            item.source = source;

            ReportFacade.onTraceDelayEvent("148|001|02|051", item);
        });
    }
}
