package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentItemBean {

    public String sourceId;
    public String commentId;
    public String position;

    public CommentItemBean() {
    }

    public CommentItemBean(Object sourceId, Object commentId, Object position) {
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
    }

}
