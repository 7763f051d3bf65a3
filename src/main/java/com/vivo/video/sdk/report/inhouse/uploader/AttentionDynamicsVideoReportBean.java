/*
 * Stores video, uploader and type values plus, depending on the constructor, either an index or a
 * position with action, current and duration. All three constructors set videoId, uploaderId and
 * videoType, and every field a constructor skips stays null.
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AttentionDynamicsVideoReportBean {

    public String videoId;
    public String uploaderId;
    public String videoType;
    public String index;
    public String position;
    public String action;
    public String current;
    public String duration;

    public AttentionDynamicsVideoReportBean() {
    }

    public AttentionDynamicsVideoReportBean(Object videoId, Object uploaderId, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Takes index third and videoType fourth, whereas the three-argument form takes videoType
     * third; swapping the two arguments would store the type as the index.
     */
    public AttentionDynamicsVideoReportBean(Object videoId, Object uploaderId, Object index, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.index = index == null ? null : String.valueOf(index);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

    /**
     * Takes position third and videoType fourth, then action, current and duration. index stays
     * null here, and numbers are stored as text, so a current of 3000 becomes "3000".
     */
    public AttentionDynamicsVideoReportBean(Object videoId, Object uploaderId, Object position, Object videoType, Object action, Object current, Object duration) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.position = position == null ? null : String.valueOf(position);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
        this.action = action == null ? null : String.valueOf(action);
        this.current = current == null ? null : String.valueOf(current);
        this.duration = duration == null ? null : String.valueOf(duration);
    }

}
