/*
 * Builds a fresh string map on each call from a url, its duration, its status code and an outcome
 * flag, and hands it to ReportFacade under one event id for both outcomes.
 */
package com.vivo.video.sdk.report.inhouse.monitor;

import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how requests of monitored urls went: duration and code, and the message on failure.
 */
public class PageLoadMonitor {

    static final String EVENT_ID = "00003|051";

    public static void reportSuccess(String url, long duration, int code) {
        ReportFacade.onSingleDelayEvent(EVENT_ID, params(url, duration, code, "1", null));
    }

    public static void reportFailed(String url, long duration, int code, String errorMsg) {
        ReportFacade.onSingleDelayEvent(EVENT_ID, params(url, duration, code, "0", errorMsg));
    }

    /**
     * Result is "1" from reportSuccess and "0" from reportFailed, and msg is added only when
     * non-null, so success maps never carry it; e.g. reportFailed("u", 120, 500, "timeout") gives
     * url=u, duration=120, code=500, result=0, msg=timeout.
     */
    private static Map<String, String> params(String url, long duration, int code, String result, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("duration", String.valueOf(duration));
        map.put("code", String.valueOf(code));
        map.put("result", result);
        if (msg != null) {
            map.put("msg", msg);
        }
        return map;
    }
}
