package com.vivo.video.online.report;

public class ExposeReportItem {
    public String rawVideoId;
    public String videoUrl;
    public int pageType;

    public ExposeReportItem() {
    }

    public ExposeReportItem(String rawVideoId, String videoUrl, int pageType) {
        this.rawVideoId = rawVideoId;
        this.videoUrl = videoUrl;
        this.pageType = pageType;
    }

}
