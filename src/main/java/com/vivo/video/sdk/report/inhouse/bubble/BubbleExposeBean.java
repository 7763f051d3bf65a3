/*
 * Holds a bubble exposure's raw video id, url, page type, position and video type as strings,
 * keeping null arguments null.
 */
package com.vivo.video.sdk.report.inhouse.bubble;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class BubbleExposeBean {

    public String rawVideoId;
    public String videoUrl;
    public String pageType;
    public String position;
    public String videoType;

    public BubbleExposeBean() {
    }

    /**
     * A numeric position such as 3 is stored as "3", while a null position stays null rather than
     * the text "null".
     */
    public BubbleExposeBean(Object rawVideoId, Object videoUrl, Object pageType, Object position, Object videoType) {
        this.rawVideoId = rawVideoId == null ? null : String.valueOf(rawVideoId);
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
        this.pageType = pageType == null ? null : String.valueOf(pageType);
        this.position = position == null ? null : String.valueOf(position);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
