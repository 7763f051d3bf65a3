/*
 * Holds the fields of immersive video events as strings, with constructors from one to nine
 * arguments that each fill a different subset and leave the rest null. Every argument goes through
 * String.valueOf unless it is null, which stays null. setContentId adds a content id after any
 * constructor and returns the same bean for chaining.
 */
package com.vivo.video.sdk.report.inhouse.immersivevideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ImmersiveReportBean {

    public String videoId;
    public String videoType;
    public String earStatusBar;
    public String refreshShadowView;
    public String videoId2;
    public String contentId;
    public String type;
    public String feedsType;
    public String param6;
    public String channelId;
    public String channelPosition;
    public String channelName;
    public String position;
    /**
     * videoId2 and videoId6 are fields apart from videoId, filled only by the six- and
     * nine-argument forms respectively.
     */
    public String videoId6;

    public ImmersiveReportBean() {
    }

    public ImmersiveReportBean(Object videoId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
    }

    public ImmersiveReportBean(Object videoId, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Sets the video id with two display values; every other field stays null.
     */
    public ImmersiveReportBean(Object videoId, Object earStatusBar, Object refreshShadowView) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.earStatusBar = earStatusBar == null ? null : String.valueOf(earStatusBar);
        this.refreshShadowView = refreshShadowView == null ? null : String.valueOf(refreshShadowView);
    }

    /**
     * The second argument fills videoId2; contentId, type and feedsType are also set by the
     * nine-argument form.
     */
    public ImmersiveReportBean(Object videoId, Object videoId2, Object contentId, Object type, Object feedsType, Object param6) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.videoId2 = videoId2 == null ? null : String.valueOf(videoId2);
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.type = type == null ? null : String.valueOf(type);
        this.feedsType = feedsType == null ? null : String.valueOf(feedsType);
        this.param6 = param6 == null ? null : String.valueOf(param6);
    }

    /**
     * Here the fourth argument, not the first, is the video id, the sixth fills videoId6 and
     * videoType comes last.
     */
    public ImmersiveReportBean(Object channelId, Object channelPosition, Object channelName, Object videoId, Object position, Object videoId6, Object contentId, Object type, Object videoType) {
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.channelPosition = channelPosition == null ? null : String.valueOf(channelPosition);
        this.channelName = channelName == null ? null : String.valueOf(channelName);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.position = position == null ? null : String.valueOf(position);
        this.videoId6 = videoId6 == null ? null : String.valueOf(videoId6);
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.type = type == null ? null : String.valueOf(type);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Adds or replaces the content id after any constructor, e.g. new
     * ImmersiveReportBean(id).setContentId(7) stores "7"; a null value sets the field back to
     * null, and the method returns this for chaining.
     */
    public ImmersiveReportBean setContentId(Object value) {
        this.contentId = value == null ? null : String.valueOf(value);
        return this;
    }

}
