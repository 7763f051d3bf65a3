/*
 * Carries background-play report parameters; the two constructors fill the first two or three
 * fields, and no constructor sets buttonStatus, so it is assigned directly.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportBackgroundPlayBean {

    public String videoId;
    public String videoType;
    public String param3;
    public String buttonStatus;

    public ReportBackgroundPlayBean() {
    }

    public ReportBackgroundPlayBean(Object videoId, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Same as the two-argument form plus param3; null arguments stay null rather than becoming
     * "null".
     */
    public ReportBackgroundPlayBean(Object videoId, Object videoType, Object param3) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

}
