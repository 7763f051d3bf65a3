package com.vivo.video.sdk.report.apm;

import com.vivo.video.sdk.report.ReportFacade;

/**
 * Performance (play completion, load time) reports: sent as single events, batched.
 */
public class ApmReportWrapper {

    public static void report(String eventId, Object params) {
        ReportFacade.onSingleDelayEvent(eventId, params);
    }
}
