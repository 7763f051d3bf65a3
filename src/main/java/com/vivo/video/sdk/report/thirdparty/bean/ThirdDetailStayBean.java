package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdDetailStayBean {

    public String videoId;
    public String param2;
    public String duration;

    public ThirdDetailStayBean() {
    }

    public ThirdDetailStayBean(Object videoId, Object param2, Object duration) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.duration = duration == null ? null : String.valueOf(duration);
    }

}
