package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class SmallCommentBean {

    public String videoId;
    public String commentId;
    public String param3;

    public SmallCommentBean() {
    }

    public SmallCommentBean(Object videoId, Object commentId, Object param3) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

}
