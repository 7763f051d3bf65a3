package com.vivo.video.sdk.report.monitor;

import com.vivo.video.sdk.report.ReportFacade;

/**
 * Reports player faults: a video that showed no first frame or reported no size.
 */
public class MonitorReporter {

    static final String EVENT_NO_FIRST_FRAME = "00009|051";
    static final String EVENT_NO_VIDEO_SIZE = "00010|051";

    public static void reportNoFirstFrame(String videoId, int source) {
        ReportFacade.onSingleDelayEvent(EVENT_NO_FIRST_FRAME, new MonitorPlayerReportBean(videoId, source));
    }

    public static void reportNoVideoSize(String videoId, int source) {
        ReportFacade.onSingleDelayEvent(EVENT_NO_VIDEO_SIZE, new MonitorPlayerReportBean(videoId, source));
    }
}
