/*
 * Carries a share report with request and channel ids; inhouse has no constructor argument and
 * stays null unless assigned.
 */
package com.vivo.video.sdk.report.inhouse.share;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportShareBpBean {

    public String videoId;
    public String requestId;
    public String channelId;
    public String param4;
    public String sourceId;
    public String inhouse;

    public ReportShareBpBean() {
    }

    /**
     * Binds by position, with param4 fourth and sourceId last; e.g. a long 42 passed as requestId
     * becomes "42".
     */
    public ReportShareBpBean(Object videoId, Object requestId, Object channelId, Object param4, Object sourceId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.requestId = requestId == null ? null : String.valueOf(requestId);
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.param4 = param4 == null ? null : String.valueOf(param4);
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
    }

}
