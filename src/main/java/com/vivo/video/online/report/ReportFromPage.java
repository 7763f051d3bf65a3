package com.vivo.video.online.report;

/** Maps where a play came from to the content type the reports use. */
public class ReportFromPage {
    public static int mapAdType(int src) {
        return ReportHelper.mapAdType(src);
    }
}
