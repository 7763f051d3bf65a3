/*
 * Stores a video id, uploader id, like state and video type as strings, set in that order by the
 * four-argument constructor. Null arguments stay null and others use String.valueOf, so a like
 * state of 1 becomes "1".
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AttentionDynamicsLikeReportBean {

    public String videoId;
    public String uploaderId;
    public String likeState;
    public String videoType;

    public AttentionDynamicsLikeReportBean() {
    }

    public AttentionDynamicsLikeReportBean(Object videoId, Object uploaderId, Object likeState, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.likeState = likeState == null ? null : String.valueOf(likeState);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
