package com.vivo.video.online.report;

/** The page a list of bubble videos is shown on, for their exposure reports. */
public class ExposeReportItem {
    public final String rawVideoId;
    public final String videoUrl;
    public final int pageType;

    public ExposeReportItem(String rawVideoId, String videoUrl, int pageType) {
        this.rawVideoId = rawVideoId;
        this.videoUrl = videoUrl;
        this.pageType = pageType;
    }
}
