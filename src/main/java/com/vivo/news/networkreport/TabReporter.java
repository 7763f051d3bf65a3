/*
 * Sends three tab events to DataReporter. The events differ only in their event ID and share one
 * parameter map built by buildTabReportParams.
 */
package com.vivo.news.networkreport;

import java.util.HashMap;

import com.vivo.news.base.report.DataReporter;

/**
 * Reporter for tab events
 */
public class TabReporter {
    public static void reportTabFirstEvent(String url, String type, String videoId, String newsId) {
        DataReporter.reportTraceWithParams("205|007|01|127", buildTabReportParams(url, type, videoId, newsId));
    }

    public static void reportTabSecondEvent(String url, String type, String videoId, String newsId) {
        DataReporter.reportTraceWithParams("205|008|01|127", buildTabReportParams(url, type, videoId, newsId));
    }

    public static void reportTabThirdEvent(String url, String type, String videoId, String newsId) {
        DataReporter.reportTraceWithParams("205|009|01|127", buildTabReportParams(url, type, videoId, newsId));
    }

    /**
     * Always puts tab and server_type. Type "2" adds doc_id from newsId, type "1" adds video_id
     * from videoId, and any other type, including null, adds no ID. For example, type "1" with
     * videoId "v9" gives {tab=url, server_type="1", video_id="v9"}.
     */
    private static HashMap<String, String> buildTabReportParams(String url, String type, String videoId, String newsId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tab", url);
        paramsMap.put("server_type", type);
        if ("2".equals(type)) {
            paramsMap.put("doc_id", newsId);
        } else if ("1".equals(type)) {
            paramsMap.put("video_id", videoId);
        }
        return paramsMap;
    }
}
