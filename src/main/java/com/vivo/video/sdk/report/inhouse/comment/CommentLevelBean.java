/*
 * Holds comment event fields as strings, with forms for a video id and comment type, a comment on
 * a video, or a comment on a drama with a long video number; fields a form does not take stay
 * null.
 */
package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentLevelBean {

    public String videoId;
    public String commentType;
    public String commentId;
    public String dramaId;
    public String longVideoNum;

    public CommentLevelBean() {
    }

    /**
     * Argument order differs between forms: here the comment type is second, while in the
     * three-argument form it is third, after the comment id.
     */
    public CommentLevelBean(Object videoId, Object commentType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.commentType = commentType == null ? null : String.valueOf(commentType);
    }

    public CommentLevelBean(Object videoId, Object commentId, Object commentType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.commentType = commentType == null ? null : String.valueOf(commentType);
    }

    /**
     * The first argument fills dramaId, not videoId, so videoId stays null in this form.
     */
    public CommentLevelBean(Object dramaId, Object commentId, Object commentType, Object longVideoNum) {
        this.dramaId = dramaId == null ? null : String.valueOf(dramaId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.commentType = commentType == null ? null : String.valueOf(commentType);
        this.longVideoNum = longVideoNum == null ? null : String.valueOf(longVideoNum);
    }

}
