package com.vivo.content.base.datareport;

import java.util.Map;

/** Common (compatibility and monitor) events: sent as delayed single events. */
public class DataAnalyticsUtilCommon {
    public static void common(String eventId, Map<String, String> params) {
        DataReporter.reportSingleDelayed(eventId, null, params);
    }
}
