/*
 * Sends hot-spot exposure records to the server as POST requests through EasyNet. One method joins
 * doc ids for a hotspot list; the other sends a single doc id together with the device id. Both
 * build a request config from a URL in HotSpotUrls and start the request without waiting for it.
 * The callbacks only log the outcome, so a failure is neither retried nor reported back to the
 * caller.
 */
package com.vivo.news.hotspot.report;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.ui.HotSpotUrls;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * 热点相关的上报接口
 */
public class ReportExposureHelper {

    /**
     * Joins the non-empty doc ids with commas, so ("a", "", null, "b") gives "a,b". If every id is
     * empty, the request is still sent with an empty docId. A null hotlistId is sent as "".
     */
    public static void reportHotListExposure(String hotlistId, String... docIds) {
        if (docIds == null || docIds.length == 0) {
            return;
        }

        StringBuilder docIdsString = new StringBuilder();
        for (int i = 0; i < docIds.length; ++i) {
            if (TextUtils.isEmpty(docIds[i])) {
                continue;
            }

            if (docIdsString.length() != 0) {
                docIdsString.append(",");
            }
            docIdsString.append(docIds[i]);
        }

        final HotListIdParam param = new HotListIdParam();
        param.hotListId = hotlistId == null ? "" : hotlistId;
        param.docId = docIdsString.toString();

        UrlConfig urlConfig = new RequestUrlConfig(HotSpotUrls.EXPOSURE_URL)
                .setSign()
                .buildOrDowngradeToHttp();

        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                HotNewsLog.logInfo("ReportExposureHelper", "HotSpotHotListId--report--exposure--success");
            }

            @Override
            public void onFailure(NetException e) {
                HotNewsLog.logInfo("ReportExposureHelper", "HotSpotHotListId--report--exposure--failure");
            }
        });
    }

    /**
     * npsDocId is not checked and is sent as given. The device id is read from DeviceInfo at call
     * time.
     */
    public static void reportNpsExposure(String npsDocId) {
        final NpsExposureParam param = new NpsExposureParam();
        param.imei = DeviceInfo.getInstance().getDeviceId();
        param.npsDocId = npsDocId;

        UrlConfig urlConfig = new RequestUrlConfig(HotSpotUrls.NPS_EXPOSURE_URL)
                .setSign()
                .buildOrDowngradeToHttp();

        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                HotNewsLog.logInfo("ReportExposureHelper", "HotSpotNps--report--exposure--success");
            }

            @Override
            public void onFailure(NetException e) {
                HotNewsLog.logInfo("ReportExposureHelper", "HotSpotNps--report--exposure--failure");
            }
        });
    }

    /**
     * Request body for the hot list exposure call; docId holds the comma-joined ids built in
     * reportHotListExposure.
     */
    @Keep
    private static class HotListIdParam {

        /**
         * 新闻doc_id，多个以逗号","分割
         */
        public String docId;

        /**
         * 热点id
         */
        public String hotListId;
    }

    @Keep
    private static class NpsExposureParam {
        /**
         * 手机imei号
         */
        public String imei;

        /**
         * nps新闻id
         */
        public String npsDocId;
    }
}
