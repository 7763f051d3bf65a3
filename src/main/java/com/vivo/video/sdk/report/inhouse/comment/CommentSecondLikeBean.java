/*
 * Holds a reply-level comment like as strings; both constructors set comment id, position, reply
 * type and source, and differ in whether a video id or a show source and status are filled.
 */
package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentSecondLikeBean {

    public String videoId;
    public String commentId;
    public String position;
    public String replyType;
    public String from;
    public String showSource;
    public String status;

    public CommentSecondLikeBean() {
    }

    /**
     * Leaves showSource and status null.
     */
    public CommentSecondLikeBean(Object videoId, Object commentId, Object position, Object replyType, Object from) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
        this.replyType = replyType == null ? null : String.valueOf(replyType);
        this.from = from == null ? null : String.valueOf(from);
    }

    /**
     * Six arguments: the first fills showSource in place of videoId, which stays null here, and
     * status is added last.
     */
    public CommentSecondLikeBean(Object showSource, Object commentId, Object position, Object replyType, Object from, Object status) {
        this.showSource = showSource == null ? null : String.valueOf(showSource);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
        this.replyType = replyType == null ? null : String.valueOf(replyType);
        this.from = from == null ? null : String.valueOf(from);
        this.status = status == null ? null : String.valueOf(status);
    }

}
