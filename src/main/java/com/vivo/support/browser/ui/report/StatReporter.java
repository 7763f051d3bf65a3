/*
 * Builds statistics report URLs as GET query strings and uploads them. Each report starts from a
 * fixed base URL. appendCommonParams adds device, app and session fields, appendParams adds the
 * report's own optional fields, and sendUrl hands the result to StrictUploader. Most values pass
 * through encodeParam, which delegates to CommonHttpParams.encodeUrl.
 */
package com.vivo.support.browser.ui.report;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.utils.crypto.Rc4Encryptor;
import com.vivo.content.base.datareport.SessionHelper;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.common.upload.StrictUploader;
import com.vivo.content.common.config.NoExpiryCacheConfig;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.support.browser.ui.CallbackHolder;
import com.vivo.support.browser.utils.CommonHttpParams;

public class StatReporter {

    /**
     * Must run first, because it adds the only field that can start the query. If the base ends in
     * "?", u is appended without an ampersand, so base? becomes base?u=…; otherwise it becomes
     * base&u=…. Every later field starts with &.
     */
    private static String appendCommonParams(String url) {
        Context context = CoreContextHolder.getContext();

        String ufsid = DeviceInfo.getInstance().getUfsid();
        url = (url.endsWith("?") ? url + "u=" + encodeParam(ufsid) : url + "&u=" + encodeParam(ufsid));
        url += "&imei=" + encodeParam(DeviceInfo.getInstance().getDeviceId());
        // elapsedtime is milliseconds since boot, while behavior_id below is wall-clock
        // milliseconds, so two reports built in the same millisecond share a behavior_id.
        url += "&elapsedtime=" + encodeParam(String.valueOf(SystemClock.elapsedRealtime()));
        url += "&model=" + encodeParam(DeviceInfo.getInstance().getProductName());
        url += "&cs=" + 0;
        url += "&app_package=" + encodeParam(context.getPackageName());
        // app_version carries whatever the registered callback's findIndexOf returns for this
        // package, converted to a string.
        url += "&app_version=" + encodeParam(String.valueOf(CallbackHolder.getCallback().findIndexOf(context.getPackageName())));
        url += "&behavior_id=" + System.currentTimeMillis();
        url += "&session_id=" + SessionHelper.getSessionId();
        return url;
    }

    /**
     * Adds only the fields that were set: numeric fields are skipped at -1, positionid at any
     * negative value, and strings when null or empty. Fields go in this fixed order, each prefixed
     * with &, so the URL must already hold its query start from appendCommonParams.
     */
    private static String appendParams(String url, ReportParams params) {
        if (params.cfrom != -1) {
            url += "&cfrom=" + encodeParam(String.valueOf(params.cfrom));
        }
        if (params.type != -1) {
            url += "&type=" + encodeParam(String.valueOf(params.type));
        }
        if (params.invoke != -1) {
            url += "&invoke=" + encodeParam(String.valueOf(params.invoke));
        }
        if (!TextUtils.isEmpty(params.packageName)) {
            url += "&package=" + encodeParam(params.packageName);
        }
        if (!TextUtils.isEmpty(params.source)) {
            url += "&source=" + encodeParam(params.source);
        }
        if (!TextUtils.isEmpty(params.target)) {
            url += "&target=" + encodeParam(params.target);
        }
        if (!TextUtils.isEmpty(params.engine)) {
            url += "&engine=" + encodeParam(params.engine);
        }
        if (!TextUtils.isEmpty(params.keyword)) {
            url += "&keyword=" + encodeParam(params.keyword);
        }
        if (!TextUtils.isEmpty(params.title)) {
            url += "&title=" + encodeParam(params.title);
        }
        if (params.position != -1) {
            url += "&position=" + encodeParam(String.valueOf(params.position));
        }
        if (params.duration != -1) {
            url += "&duration=" + encodeParam(String.valueOf(params.duration));
        }
        if (!TextUtils.isEmpty(params.sub)) {
            // sub is appended without encodeParam. reportPageStay fills it with a decimal number,
            // which needs no escaping.
            url += "&sub=" + params.sub;
        }
        if (!TextUtils.isEmpty(params.stat)) {
            url += "&stat=" + encodeParam(params.stat);
        }
        if (params.cp != -1) {
            url += "&cp=" + encodeParam(String.valueOf(params.cp));
        }
        if (!TextUtils.isEmpty(params.cpdps)) {
            url += "&cpdps=" + encodeParam(params.cpdps);
        }
        if (!TextUtils.isEmpty(params.search)) {
            url += "&search=" + encodeParam(params.search);
        }
        if (!TextUtils.isEmpty(params.url)) {
            url += "&url=" + encodeParam(params.url);
        }
        if (params.sub2 != -1) {
            url += "&sub2=" + encodeParam(String.valueOf(params.sub2));
        }
        if (!TextUtils.isEmpty(params.category)) {
            url += "&category=" + encodeParam(params.category);
        }
        if (!TextUtils.isEmpty(params.userInput)) {
            url += "&userinput=" + encodeParam(params.userInput);
        }
        if (params.positionId >= 0) {
            url += "&positionid=" + encodeParam(String.valueOf(params.positionId));
        }
        if (!TextUtils.isEmpty(params.expAppId)) {
            url += "&expappid=" + encodeParam(params.expAppId);
        }
        if (!TextUtils.isEmpty(params.otro)) {
            url += "&otro=" + encodeParam(params.otro);
        }
        if (!TextUtils.isEmpty(params.otro1)) {
            url += "&otro1=" + encodeParam(params.otro1);
        }
        if (!TextUtils.isEmpty(params.otro2)) {
            url += "&otro2=" + encodeParam(params.otro2);
        }
        if (params.pendantVersion != -1) {
            url += "&pendant_version=" + encodeParam(String.valueOf(params.pendantVersion));
        }
        if (!TextUtils.isEmpty(params.readerVersion)) {
            url += "&reader_version=" + encodeParam(params.readerVersion);
        }
        if (!TextUtils.isEmpty(params.wurl)) {
            url += "&wurl=" + encodeParam(params.wurl);
        }

        if (params.messageNum != -1) {
            url += "&message_num=" + encodeParam(String.valueOf(params.messageNum));
        }

        return url;
    }

    public static String encodeParam(String param) {
        return CommonHttpParams.encodeUrl(param);
    }

    /**
     * Logs and dumps the final URL, then queues it for upload with a NoExpiryCacheConfig.
     */
    private static void sendUrl(String url) {
        LogUtils2.logUrl("Reporter", "sendUrl, url = ", url);
        CommonUtils.dumpGetUrl(url);
        StrictUploader.getInstance().upload(url, new NoExpiryCacheConfig());
    }

    /**
     * Reports how long a page stayed open, using cfrom 304, the page address in url and the stay
     * time in sub. Because appendParams writes sub before url, a stayTime of 5000 gives a query
     * ending in &cfrom=304&sub=5000&url=….
     */
    public static void reportPageStay(String url, long stayTime) {
        String reportUrl = appendCommonParams(BrowserConstant.PAGE_STAY_REPORT_URL);
        ReportParams params = new ReportParams();
        params.cfrom = 304;
        params.url = url;
        params.sub = String.valueOf(stayTime);

        reportUrl = appendParams(reportUrl, params);
        sendUrl(reportUrl);
    }

    public static void reportUrlVisit(String url) {
        String reportUrl = appendCommonParams(BrowserConstant.URL_VISIT_REPORT_URL);
        ReportParams params = new ReportParams();
        params.cfrom = 110;
        // Uses cfrom 110. The visited address is encrypted with Rc4Encryptor and then encoded, so
        // the url field carries the encrypted form rather than the plain address.
        params.url = Rc4Encryptor.encrypt(url);

        reportUrl = appendParams(reportUrl, params);
        sendUrl(reportUrl);
    }

}
