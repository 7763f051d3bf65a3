/*
 * Holds a video id plus, depending on the constructor, either param2 or a likeState and param3
 * pair. Each constructor turns non-null arguments into strings with String.valueOf and keeps null
 * as null, and any field a constructor does not take stays null.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class VideoReportBean {

    public String videoId;
    public String param2;
    public String likeState;
    public String param3;

    public VideoReportBean() {
    }

    public VideoReportBean(Object videoId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
    }

    public VideoReportBean(Object videoId, Object param2) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

    public VideoReportBean(Object videoId, Object likeState, Object param3) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.likeState = likeState == null ? null : String.valueOf(likeState);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

}
