/*
 * Holds a bubble event's raw video id, url and page type as strings, with an optional fourth
 * value; null arguments stay null instead of becoming "null".
 */
package com.vivo.video.sdk.report.inhouse.bubble;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class BubbleBean {

    public String rawVideoId;
    public String videoUrl;
    public String pageType;
    public String param4;

    /**
     * Leaves all fields null.
     */
    public BubbleBean() {
    }

    public BubbleBean(Object rawVideoId, Object videoUrl, Object pageType) {
        this.rawVideoId = rawVideoId == null ? null : String.valueOf(rawVideoId);
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
        this.pageType = pageType == null ? null : String.valueOf(pageType);
    }

    /**
     * Same as the three-argument form plus param4, which that form leaves null.
     */
    public BubbleBean(Object rawVideoId, Object videoUrl, Object pageType, Object param4) {
        this.rawVideoId = rawVideoId == null ? null : String.valueOf(rawVideoId);
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
        this.pageType = pageType == null ? null : String.valueOf(pageType);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
