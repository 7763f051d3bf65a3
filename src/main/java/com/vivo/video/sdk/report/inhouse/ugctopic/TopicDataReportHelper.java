/*
 * Puts the topic id and video id into a fresh map under topic_id and content_id, then passes it
 * with the topic entry event id to ReportFacade.onTraceDelayEvent. Null ids become null values.
 */
package com.vivo.video.sdk.report.inhouse.ugctopic;

import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the topic pages.
 */
public class TopicDataReportHelper {

    static final String EVENT_TOPIC_ENTRY_CLICK = "180|001|01|156";

    public static void reportTopicEntryClick(String topicId, String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("content_id", videoId);
        ReportFacade.onTraceDelayEvent(EVENT_TOPIC_ENTRY_CLICK, params);
    }
}
