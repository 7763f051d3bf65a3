/*
 * Stores a video id, request id, channel id and share target, set in that order by the
 * four-argument constructor. A null argument leaves its field null, and any other is stored as
 * String.valueOf of it.
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AttentionShareClickReportBean {

    public String videoId;
    public String requestId;
    public String channelId;
    public String shareTarget;

    public AttentionShareClickReportBean() {
    }

    public AttentionShareClickReportBean(Object videoId, Object requestId, Object channelId, Object shareTarget) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.requestId = requestId == null ? null : String.valueOf(requestId);
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.shareTarget = shareTarget == null ? null : String.valueOf(shareTarget);
    }

}
