/*
 * Sends ad tracking reports over HTTP and records each outcome through AdDataManager. Each public
 * method runs the request synchronously on the calling thread, so ReportSender is what moves this
 * work off the caller. The general and visible paths first need a non-empty URL and a connection
 * type other than 0, build the final URL with ResponseCodec, and count only a Boolean true result
 * as success. On a first failure (retry time 0) they set the retry time to 1 and resubmit once
 * through ReportSender. Dislike and point reports only log their result.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.net.ResponseCodec;
import com.vivo.adsdk.common.net.request.StatusRequest;
import com.vivo.ic.NetUtils;

import java.util.HashMap;

public class AdReportRequester {

    /**
     * Returns true only when the request yields Boolean true; an empty URL or connection type 0
     * returns false before any stored state is touched.
     */
    public boolean sendReportRequest(Context ctx, ReporterInfo reporterInfo) {
        boolean flag = false;
        String reportUrl = reporterInfo.getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return flag;
        }

        if (NetUtils.getConnectionType(ctx) == 0) {
            return flag;
        }

        if (reporterInfo.getRetryTime() > 0) {
            reportUrl = appendRetryMark(reportUrl, reporterInfo.getRetryTime());
        }

        AdsdkLog.logWarn("VivoAdNetHelper", "sendReportRequest: " + reporterInfo);
        String url = ResponseCodec.buildReportUrl(reportUrl, reporterInfo);
        // Only levels 1 and 3 are encoded here, while the visible path encodes only level 1.
        if (reporterInfo.getLevel() == 1 || reporterInfo.getLevel() == 3) {
            url = ResponseCodec.encodeUrl(url);
        }

        // A null or non-Boolean result leaves flag false and takes the failure branch.
        Object result = StatusRequest.create().setUrl(url).executeSync();
        if (result instanceof Boolean) {
            flag = (Boolean) result;
        }

        if (flag) {
            AdsdkLog.logDebug("VivoAdNetHelper", "#####report succ, level = " + reporterInfo.getLevel()
                    + ", type = " + reporterInfo.getType() + " row id = " + reporterInfo.getReportUrlRowId() + " retry time: " + reporterInfo.getRetryTime());
            // The stored row is marked by row id, level, type and timestamp before the listener is
            // told, so a listener reading the store sees the report as sent.
            AdDataManager.getInstance().markReportEvent(reporterInfo.getReportUrlRowId(), reporterInfo.getLevel(),
                    reporterInfo.getType(), reporterInfo.getReportTimeStamp());
            reporterInfo.notifyListener();
        } else {
            AdsdkLog.logError("VivoAdNetHelper", "#####report error report fail level = " + reporterInfo.getLevel()
                    + ", type = " + reporterInfo.getType() + ", row id = " + reporterInfo.getReportUrlRowId());
            // The failure record keeps the touch point, priority and counters along with the retry
            // time, so the report can be rebuilt from storage later.
            AdDataManager.getInstance().recordReportRetryTime(reporterInfo.getReportUrlRowId(), reporterInfo.getLevel(),
                    reporterInfo.getType(), reporterInfo.getRetryTime(), reporterInfo.getReportTimeStamp(),
                    reporterInfo.getTouchX(), reporterInfo.getTouchY(), reporterInfo.getPriority(), reporterInfo.getShowCount(),
                    reporterInfo.getClickCount());

            // The immediate resend happens only from a first attempt; the resent report carries
            // retry time 1, so a second failure skips this branch and leaves further retries to
            // the stored record.
            if (reporterInfo.getRetryTime() == 0) {
                AdsdkLog.logDebug("VivoAdNetHelper", "retry time is 0, do retry right now");
                reporterInfo.setRetryTime(1);
                ReportSender.sendReport(reporterInfo);
            }
        }

        return flag;
    }


    /**
     * Unlike sendReportRequest, this path writes the marked URL back into info and deletes the
     * stored record on success or once five retries are reached.
     */
    public void sendVisibleReportRequest(Context ctx, ReporterInfo info) {
        boolean flag = false;
        String reportUrl = info.getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }

        if (NetUtils.getConnectionType(ctx) == 0) {
            return;
        }

        if (info.getRetryTime() > 0) {
            reportUrl = appendRetryMark(reportUrl, info.getRetryTime());
        }

        // Later retries from this same object already contain adRetryMark, so appendRetryMark
        // returns their URL unchanged.
        info.setReportUrl(reportUrl);

        AdsdkLog.logWarn("VivoAdNetHelper", "sendVisiableReportRequest: " + info);
        String url = ResponseCodec.buildReportUrl(reportUrl, info);
        if (info.getLevel() == 1) {
            url = ResponseCodec.encodeUrl(url);
        }

        Object result = StatusRequest.create().setUrl(url).executeSync();
        if (result instanceof Boolean) {
            flag = (Boolean) result;
        }

        // Retry time 5 or more with a failed request deletes the record; retry time 4 with a
        // failed request updates the stored retry count instead.
        if (flag || info.getRetryTime() >= 5) {
            if (flag) {
                AdsdkLog.logDebug("VivoAdNetHelper", "上报成功 删除之");
            } else {
                AdsdkLog.logDebug("VivoAdNetHelper", "超过上报次数 删除之");
            }
            AdDataManager.getInstance().deleteVisiableReportData(info);

        } else {
            AdsdkLog.logError("VivoAdNetHelper", "#####report error report fail level = " + info.getLevel()
                    + ", type = " + info.getType() + ", row id = " + info.getReportUrlRowId());
            AdDataManager.getInstance().updateVisiableReportRetryTimes(info);
            if (info.getRetryTime() == 0) {
                AdsdkLog.logDebug("VivoAdNetHelper", "retry time is 0, do retry right now");
                info.setRetryTime(1);
                ReportSender.sendVisibleReport(info);
            }
        }
    }

    /**
     * Builds a ReporterInfo only to carry extraInfo, maxRetry, repeatCount and touch coordinates
     * of -1 into buildReportUrl; the URL is always encoded and a failure is neither stored nor
     * retried.
     */
    public void sendDislikeReport(Context ctx, String reportUrl, String extraInfo, int maxRetry, int repeatCount) {
        boolean flag = false;
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }

        if (NetUtils.getConnectionType(ctx) == 0) {
            return;
        }

        ReporterInfo info = new ReporterInfo(0, -1, reportUrl, -1);
        info.setExtraInfo(extraInfo);
        info.setMaxRetry(maxRetry);
        info.setRepeatCount(repeatCount);
        info.setTouchX(-1.0F);
        info.setTouchY(-1.0F);

        String url = ResponseCodec.buildReportUrl(reportUrl, info);
        AdsdkLog.logWarn("VivoAdNetHelper", "sendDislikeReport: " + url);
        url = ResponseCodec.encodeUrl(url);

        Object result = StatusRequest.create().setUrl(url).executeSync();
        flag = result instanceof Boolean ? (Boolean) result : false;

        if (flag) {
            AdsdkLog.logDebug("VivoAdNetHelper", "sendDislikeReport success");
        } else {
            AdsdkLog.logDebug("VivoAdNetHelper", "sendDislikeReport failure");
        }
    }

    /**
     * Adds adRetryMark once, joined with "&" when the URL already has a query and "?" otherwise;
     * any URL already containing the text adRetryMark is returned as given, keeping its old value.
     */
    private String appendRetryMark(String reportUrl, int retryTime) {
        if (!reportUrl.contains("adRetryMark")) {
            if (reportUrl.contains("?")) {
                reportUrl += ("&adRetryMark=" + retryTime);
            } else {
                reportUrl += ("?adRetryMark=" + retryTime);
            }
        }

        return reportUrl;
    }

    /**
     * Runs without a connectivity check, adds the app store header flag and params to the request,
     * and only logs whether the result was Boolean true.
     */
    public void sendReportPoint(String url, HashMap<String, String> params) {
        AdsdkLog.logWarn("VivoAdNetHelper", "sendReportPoint, url: " + url);
        Object result = StatusRequest.create()
                .setWithAppStoreHeader(true)
                .setUrl(url)
                .addParams(params)
                .executeSync();

        boolean flag = result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
        AdsdkLog.logDebug("VivoAdNetHelper", "#####BigData report point is succ? " + flag);
    }
}
