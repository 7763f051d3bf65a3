package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentBean {

    public String videoId;
    public String commentId;

    public CommentBean() {
    }

    public CommentBean(Object videoId, Object commentId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
    }

}
