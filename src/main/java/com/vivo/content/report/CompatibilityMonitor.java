/*
 * Builds string-valued parameter maps for video playback and feed-list request outcomes, sends
 * each under a fixed event id through DataAnalyticsUtilCommon.common, and logs the same map at
 * debug level. The video report is an instance method reached through the lazily created
 * singleton, while the feed report is static and needs no instance.
 */
package com.vivo.content.report;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.datareport.DataAnalyticsUtilCommon;

import java.util.HashMap;
import java.util.Map;

public class CompatibilityMonitor {

    private CompatibilityMonitor() {
    }

    private static CompatibilityMonitor instance;

    /**
     * Checks again inside the lock so that two threads arriving together still create only one
     * instance.
     */
    public static CompatibilityMonitor getInstance() {
        if (instance == null) {
            synchronized (CompatibilityMonitor.class) {
                if (instance == null) {
                    instance = new CompatibilityMonitor();
                }
            }
        }
        return instance;
    }

    public void reportVideoStatus(int src, int status, int errorCode, long firstFrameTime, String vurl) {
        Map<String, String> params = new HashMap<>();
        params.put("src", "" + src);
        params.put("status", "" + status);
        // -1 marks no error, so the error_code key is left out; for example src 1, status 0,
        // errorCode -1, firstFrameTime 350 and an empty vurl send only src=1, status=0 and
        // firstframetime=350.
        if (errorCode != -1) {
            params.put("error_code", "" + errorCode);
        }
        params.put("firstframetime", "" + firstFrameTime);
        if (!TextUtils.isEmpty(vurl)) {
            params.put("vurl", vurl);
        }
        DataAnalyticsUtilCommon.common("00199|006", params);
        LogUtils2.debug("BrowserCompatibilityMonitor", "reportVideoStatus => 00199|006 params => " + params);
    }

    public static void reportFeedListRequest(int source, long netTime, int reqStatus, String reqMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(source));
        params.put("net_time", String.valueOf(netTime));
        params.put("req_status", String.valueOf(reqStatus));
        // A null or empty message is left out, so the map always has the other three keys and at
        // most four.
        if (!TextUtils.isEmpty(reqMsg)) {
            params.put("req_msg", reqMsg);
        }

        DataAnalyticsUtilCommon.common("00201|006", params);
        LogUtils2.debug("BrowserCompatibilityMonitor", "reportFeedListRequest => 00201|006 params => " + params);
    }

}
