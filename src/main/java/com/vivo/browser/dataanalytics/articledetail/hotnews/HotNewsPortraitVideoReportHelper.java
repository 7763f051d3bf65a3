/*
 * Sends one delayed trace event with the watched time of a portrait video. It takes the video,
 * tab, channel, hotspot, position, clip length and request id from the given reporter and adds the
 * current session id.
 */
package com.vivo.browser.dataanalytics.articledetail.hotnews;

import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.datareport.SessionHelper;

import java.util.HashMap;
import java.util.Map;

public class HotNewsPortraitVideoReportHelper {

    /**
     * reporter must not be null. Fields that the chosen constructor did not set go into the map as
     * null values, which a HashMap accepts.
     */
    public static void reportVideoDuration(long duration, HotNewsPortraitVideoReporter reporter) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", reporter.getVideoId());
        params.put("duration", String.valueOf(duration));
        params.put("tab_name", reporter.getBottomTabName());
        params.put("module_name", reporter.getChannelName());
        params.put("hotspot_id", reporter.getHotSpotId());
        params.put("hot_name", reporter.getHotName());
        params.put("position", reporter.getPosition());
        params.put("video_duration", reporter.getVideoDuration());
        params.put("session_id", SessionHelper.getSessionId());
        params.put("request_id", reporter.getRequestId());
        DataReporter.reportTraceDelayedType1("120|000|30|127", params);
    }
}
