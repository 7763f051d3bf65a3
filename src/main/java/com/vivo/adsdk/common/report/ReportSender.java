/*
 * Static entry points that hand report work to ThreadUtils.runSafely, so the synchronous network
 * calls in AdReportRequester run off the caller's thread. Each task makes a new AdReportRequester
 * and takes its Context from AppContextHolder. The batch methods sort first, then resubmit each
 * report as its own task.
 */
package com.vivo.adsdk.common.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

public class ReportSender {

    private static final String TAG = "o";


    public static void sendVisibleReport(final ReporterInfo reporterInfo) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // The log below runs after the request, so it shows the retry time after any reset
                // to 1 by a first failure.
                AdReportRequester requester = new AdReportRequester();
                requester.sendVisibleReportRequest(AppContextHolder.getContext(), reporterInfo);
                AdsdkLog.logDebug(TAG, "send report, report url row id = " + reporterInfo.getReportUrlRowId()
                        + ", level = " + reporterInfo.getLevel() + ", type = " + reporterInfo.getType()
                        + ", retry time = " + reporterInfo.getRetryTime());
            }
        });
    }

    public static void sendVisibleReports(final ArrayList<ReporterInfo> reporters){
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                if (reporters != null && reporters.size() > 0) {
                    // Sorts the caller's list in place by ReporterInfo's natural order; since each
                    // report then runs as its own task, the order fixes only submission, not
                    // completion.
                    Collections.sort(reporters);
                    for (ReporterInfo reporter : reporters){
                        AdsdkLog.logDebug(TAG,"The req: type:"+reporter.getType()+" level:"+reporter.getLevel());
                        sendVisibleReport(reporter);
                    }
                }
            }
        });
    }


    public static void sendReport(final ReporterInfo reporterInfo) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                AdReportRequester requester = new AdReportRequester();
                requester.sendReportRequest(AppContextHolder.getContext(), reporterInfo);
                AdsdkLog.logDebug(TAG, "send report, report url row id = " + reporterInfo.getReportUrlRowId()
                        + ", level = " + reporterInfo.getLevel() + ", type = " + reporterInfo.getType()
                        + ", retry time = " + reporterInfo.getRetryTime());
            }
        });
    }


    public static void sendReports(final ArrayList<ReporterInfo> reporters){
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                if (reporters != null && reporters.size() > 0) {
                    // Same in-place sort as the visible batch, with each report sent through
                    // sendReport.
                    Collections.sort(reporters);
                    for (ReporterInfo reporter : reporters){
                        AdsdkLog.logDebug(TAG,"The req: type:"+reporter.getType()+" level:"+reporter.getLevel());
                        sendReport(reporter);
                    }
                }
            }
        });
    }


    /**
     * 大数据打点上报
     *
     * @param url 上报URL
     * @param params 参数
     */
    public static void sendReportPoint(final String url, final HashMap<String, String> params) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                AdReportRequester requester = new AdReportRequester();
                requester.sendReportPoint(url, params);
            }
        });
    }


    public static void sendDislikeReport(final String reportUrl, final String extraInfo) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                AdReportRequester requester = new AdReportRequester();
                // Dislike reports always pass 0 for both maxRetry and repeatCount.
                requester.sendDislikeReport(AppContextHolder.getContext(), reportUrl, extraInfo, 0, 0);
            }
        });
    }
}
