/*
 * Holds a reply-level comment exposure as strings; both constructors set comment id, position and
 * reply type and differ in their first and last values.
 */
package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentSecondExposeBean {

    public String sourceId;
    public String commentId;
    public String position;
    public String replyType;
    public String commentLocationAction;
    public String status;

    public CommentSecondExposeBean() {
    }

    /**
     * Sets sourceId and leaves commentLocationAction and status null.
     */
    public CommentSecondExposeBean(Object sourceId, Object commentId, Object position, Object replyType) {
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
        this.replyType = replyType == null ? null : String.valueOf(replyType);
    }

    /**
     * The first argument fills commentLocationAction rather than sourceId, which stays null; with
     * five Object arguments, Java picks this form over the four-argument one by count alone.
     */
    public CommentSecondExposeBean(Object commentLocationAction, Object commentId, Object position, Object replyType, Object status) {
        this.commentLocationAction = commentLocationAction == null ? null : String.valueOf(commentLocationAction);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
        this.replyType = replyType == null ? null : String.valueOf(replyType);
        this.status = status == null ? null : String.valueOf(status);
    }

}
