/*
 * Carries the channel, position and two numbered parameters of a video item click report.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class VideoItemClickBean {

    public String channelId;
    public String position;
    public String param3;
    public String param4;

    public VideoItemClickBean() {
    }

    /**
     * Binds by position; e.g. (3, 0, null, "x") stores "3", "0", null and "x".
     */
    public VideoItemClickBean(Object channelId, Object position, Object param3, Object param4) {
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.position = position == null ? null : String.valueOf(position);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
