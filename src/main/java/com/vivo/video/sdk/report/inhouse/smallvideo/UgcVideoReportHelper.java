/*
 * Builds a parameter map for each report and hands it, with a fixed event id, to
 * ReportFacade.onTraceDelayEvent. The seven click methods share the private params helper; the
 * star click adds a like flag on top. The refresh report builds its own map of refresh type,
 * count, scene and request id. No state is kept between calls.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and refresh reports of the small-video pages in the UGC style: each click carries the
 * scene, video, uploader, source, position, trace id and request id.
 */
public class UgcVideoReportHelper {

    /**
     * These are the event ids for the calls below. Each report kind uses its own id, so changing
     * one value moves only that kind's events.
     */
    static final String EVENT_STAR_CLICK = "170|001|01|156";
    static final String EVENT_DOUBLE_CLICK = "170|002|01|156";
    static final String EVENT_SHARE_CLICK = "170|003|01|156";
    static final String EVENT_COMMENT_CLICK = "170|004|01|156";
    static final String EVENT_FOLLOW_CLICK = "170|005|01|156";
    static final String EVENT_NAME_CLICK = "170|006|01|156";
    static final String EVENT_ICON_CLICK = "170|007|01|156";
    static final String EVENT_REFRESH = "170|008|01|156";

    public static void reportStarClick(boolean like, int sceneType, String videoId, String userId, Object source,
                                       int index, String traceId, String reqId) {
        Map<String, String> params = params(sceneType, videoId, userId, source, index, traceId, reqId);
        // Added after the shared keys, none of which is "like", so nothing is overwritten; like
        // true sends "1" and false sends "0".
        params.put("like", like ? "1" : "0");
        ReportFacade.onTraceDelayEvent(EVENT_STAR_CLICK, params);
    }

    public static void reportDoubleClick(int sceneType, String videoId, String userId, Object source, int index,
                                         String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_DOUBLE_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    public static void reportShareClick(int sceneType, String videoId, String userId, Object source, int index,
                                        String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_SHARE_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    /**
     * Sends EVENT_COMMENT_CLICK with the shared parameters.
     */
    public static void reportCommitClick(int sceneType, String videoId, String userId, Object source, int index,
                                         String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_COMMENT_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    public static void reportFollowClick(int sceneType, String videoId, String userId, Object source, int index,
                                         String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_FOLLOW_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    public static void reportNameClick(int sceneType, String videoId, String userId, Object source, int index,
                                       String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_NAME_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    public static void reportIconClick(int sceneType, String videoId, String userId, Object source, int index,
                                       String traceId, String reqId) {
        ReportFacade.onTraceDelayEvent(EVENT_ICON_CLICK, params(sceneType, videoId, userId, source, index, traceId, reqId));
    }

    /** A feed refresh: by tab click or pull, from the bottom or not, how many so far. */
    public static void reportVideoRefreshForUgc(boolean tabClick, boolean fromBottom, int refreshCount, int sceneId,
                                                String reqId) {
        Map<String, String> params = new HashMap<>();
        // tabClick is checked first. tabClick true gives "1" whatever fromBottom is; tabClick
        // false with fromBottom true gives "2"; both false gives "3".
        params.put("refresh_type", tabClick ? "1" : fromBottom ? "2" : "3");
        // Count and scene are sent as decimal text, for example 4 as "4". reqId below is stored as
        // given, null included, since HashMap accepts null values.
        params.put("refresh_count", String.valueOf(refreshCount));
        params.put("scene_id", String.valueOf(sceneId));
        params.put("req_id", reqId);
        ReportFacade.onTraceDelayEvent(EVENT_REFRESH, params);
    }

    /**
     * Returns a new HashMap on each call, so callers can add their own keys. sceneType and index
     * become decimal text (index 0 as "0") and ids are stored as given; a null source stays null,
     * and any other source goes through String.valueOf.
     */
    private static Map<String, String> params(int sceneType, String videoId, String userId, Object source, int index,
                                              String traceId, String reqId) {
        Map<String, String> params = new HashMap<>();
        params.put("scene_id", String.valueOf(sceneType));
        params.put("content_id", videoId);
        params.put("up_id", userId);
        params.put("source", source == null ? null : String.valueOf(source));
        params.put("position", String.valueOf(index));
        params.put("trace_id", traceId);
        params.put("req_id", reqId);
        return params;
    }
}
