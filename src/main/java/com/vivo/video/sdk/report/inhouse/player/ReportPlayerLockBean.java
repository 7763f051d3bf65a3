package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerLockBean {

    public String videoId;
    public String param2;

    public ReportPlayerLockBean() {
    }

    public ReportPlayerLockBean(Object videoId, Object param2) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

}
