package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerStartBean {

    public String source;
    public String videoId;
    public String videoId3;

    public ReportPlayerStartBean() {
    }

    public ReportPlayerStartBean(Object source, Object videoId, Object videoId3) {
        this.source = source == null ? null : String.valueOf(source);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoId3 = videoId3 == null ? null : String.valueOf(videoId3);
    }

}
