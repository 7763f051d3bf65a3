/*
 * Carries the four ids of a share-more report, set directly or through the four-argument
 * constructor.
 */
package com.vivo.video.sdk.report.inhouse.share;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportShareMoreBean {

    public String videoId;
    public String requestId;
    public String channelId;
    public String sourceId;

    public ReportShareMoreBean() {
    }

    /**
     * Binds videoId, requestId, channelId and sourceId by position; null arguments keep their
     * fields null.
     */
    public ReportShareMoreBean(Object videoId, Object requestId, Object channelId, Object sourceId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.requestId = requestId == null ? null : String.valueOf(requestId);
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
    }

}
