package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class RecommendBean {

    public String position;
    public String videoId;
    public String videoId3;

    public RecommendBean() {
    }

    public RecommendBean(Object position, Object videoId, Object videoId3) {
        this.position = position == null ? null : String.valueOf(position);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoId3 = videoId3 == null ? null : String.valueOf(videoId3);
    }

}
