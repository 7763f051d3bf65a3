/*
 * Holds a comment exposure's source id, comment id, position, replied count and a fifth value as
 * strings.
 */
package com.vivo.video.sdk.report.inhouse.comment;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class CommentExposeBean {

    public String sourceId;
    public String commentId;
    public String position;
    public String repliedCount;
    public String param5;

    public CommentExposeBean() {
    }

    /**
     * Numbers such as a replied count of 12 are stored as "12"; a null argument stays null instead
     * of becoming the text "null".
     */
    public CommentExposeBean(Object sourceId, Object commentId, Object position, Object repliedCount, Object param5) {
        this.sourceId = sourceId == null ? null : String.valueOf(sourceId);
        this.commentId = commentId == null ? null : String.valueOf(commentId);
        this.position = position == null ? null : String.valueOf(position);
        this.repliedCount = repliedCount == null ? null : String.valueOf(repliedCount);
        this.param5 = param5 == null ? null : String.valueOf(param5);
    }

}
