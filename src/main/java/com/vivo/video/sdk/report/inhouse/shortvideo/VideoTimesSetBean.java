package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class VideoTimesSetBean {

    public String param1;
    public String videoId;
    public String speedToSet;

    public VideoTimesSetBean() {
    }

    public VideoTimesSetBean(Object param1, Object videoId, Object speedToSet) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.speedToSet = speedToSet == null ? null : String.valueOf(speedToSet);
    }

}
