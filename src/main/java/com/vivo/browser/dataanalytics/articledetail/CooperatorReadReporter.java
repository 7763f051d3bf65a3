/*
 * Forwards read start and end stamps to a remote duration endpoint as a signed URL built from the
 * stamp and common device parameters. ReadReportManager calls reportStart and reportEnd from its
 * handler thread. Both methods share the same validity filter and parameter builder, and differ
 * only in the enter flag passed to it. Responses are only logged.
 */
package com.vivo.browser.dataanalytics.articledetail;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.common.account.AccountManager;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class CooperatorReadReporter implements ReadStampListener {

    /**
     * One formatter instance is reused for every date parameter; the pattern gives local time
     * followed by a numeric zone offset.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    @Override
    public void reportStart(NewsDetailReadStamp stamp) {
        if (isInvalid(stamp)) {
            LogUtils2.warn("CooperaterReporter", "report invalid start:" + stamp);
            return;
        }
        // Built with isReportEnter true, so timeElapsed is 0 and event is 0.
        String rawUrl = UrlParamUtils.buildSignedUrl(BrowserConstant.READ_DETAIL_DURATION_URL, buildParams(stamp, true));

        LogUtils2.logUrl("CooperaterReporter", "reportReadDetailDuration", rawUrl);
        // The callback only logs the response body; the result does not feed back into the stamp.
        HttpClient.getInstance().request(rawUrl, new StringCallback() {
            @Override
            public void onResult(String response) {
                LogUtils2.debug("BaseOkCallback", "onResponse:" + response);
            }
        });
    }

    @Override
    public void reportEnd(NewsDetailReadStamp stamp) {
        if (isInvalid(stamp)) {
            LogUtils2.warn("CooperaterReporter", "report invalid end:" + stamp);
            return;
        }
        // Built with isReportEnter false, so timeElapsed carries the stamp duration and event is
        // 1.
        String rawUrl = UrlParamUtils.buildSignedUrl(BrowserConstant.READ_DETAIL_DURATION_URL, buildParams(stamp, false));

        LogUtils2.logUrl("CooperaterReporter", "reportReadDetailDuration", rawUrl);
        HttpClient.getInstance().request(rawUrl, new StringCallback() {
            @Override
            public void onResult(String response) {
                LogUtils2.debug("BaseOkCallback", "onResponse:" + response);
            }
        });
    }

    private boolean isInvalid(NewsDetailReadStamp stamp) {
        // A stamp is skipped when it is null, has no doc id, has article type 1 or comes from the
        // pendant; ReadReportManager relies on the empty-doc-id case when it resends a start once
        // the doc id arrives.
        return stamp == null || TextUtils.isEmpty(stamp.getDocId()) || stamp.getArticleType() == 1 || stamp.isPendant();
    }

    private Map<String, String> buildParams(NewsDetailReadStamp stamp, boolean isReportEnter) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DeviceInfo.getInstance().getDeviceId());
        params.put("accountId", AccountManager.getInstance().getUserId());
        // subType is "2" only for content type 2; every other value, e.g. 1 or 0, maps to "1".
        params.put("subType", stamp.getContentType() == 2 ? "2" : "1");
        params.put("actionSrc", stamp.isRelative() ? "2" : "1");
        params.put("timeElapsed", "" + (isReportEnter?0:stamp.getDuration()));
        params.put("duration", "" + stamp.getVideoDuration());
        params.put("percent", "" + stamp.getVideoPer());
        params.put("position", "" + stamp.getScene());
        params.put("docId", stamp.getDocId());
        params.put("ctype", "" + stamp.getContentType());
        params.put("channelFromId", stamp.getChannelId());
        params.put("channelName", stamp.getChannelName());
        params.put("dtype", "" + stamp.getDisplayStyle());
        params.put("date", dateFormat.format(new Date(stamp.getStart())));
        params.put("model", DeviceInfo.getInstance().getProductName());
        params.put("event", String.valueOf(isReportEnter?0:1));
        params.put("backup", stamp.getTunnel());
        params.put("source", "" + stamp.getArticleSource());
        // isFinished is only sent for content type 1.
        if (stamp.getContentType() == 1) {
            params.put("isFinished", stamp.isFinished() ? "1" : "0");
        }
        // Common report and device parameters are merged last, so they replace any stamp field
        // with the same key.
        params.putAll(CommonHttpParams.getReportParams());
        params.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));
        return params;
    }
}
