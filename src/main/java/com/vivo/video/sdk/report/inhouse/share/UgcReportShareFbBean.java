/*
 * Carries a UGC share-feedback report holding both a ugcVideoId and a videoId field.
 */
package com.vivo.video.sdk.report.inhouse.share;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class UgcReportShareFbBean {

    public String param1;
    public String ugcVideoId;
    public String requestId;
    public String videoId;

    public UgcReportShareFbBean() {
    }

    /**
     * param1 comes first, before the two video ids; each non-null argument is stored as its
     * String.valueOf text, and null stays null.
     */
    public UgcReportShareFbBean(Object param1, Object ugcVideoId, Object requestId, Object videoId) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.ugcVideoId = ugcVideoId == null ? null : String.valueOf(ugcVideoId);
        this.requestId = requestId == null ? null : String.valueOf(requestId);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
    }

}
