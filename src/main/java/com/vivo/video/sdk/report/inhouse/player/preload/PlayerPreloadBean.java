package com.vivo.video.sdk.report.inhouse.player.preload;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class PlayerPreloadBean {

    public String videoId;
    public String videoType;

    public PlayerPreloadBean() {
    }

    public PlayerPreloadBean(Object videoId, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
