package com.vivo.video.online.report;

/** The report type of a video type (see {@link ReportHelper#mapAdType}). */
public class ReportTypeUtils {
    public static int getReportType(int videoType) {
        return ReportHelper.mapAdType(videoType);
    }
}
