/*
 * Passes the IDs, position and level to CommentSecondExposeBean, then adds a like status converted
 * to a decimal string and an int type.
 */
package com.vivo.video.sdk.report.inhouse.comment;

public class SmallCommentSecondLikeBean extends CommentSecondExposeBean {
    public String status;
    public int type;

    public SmallCommentSecondLikeBean(String contentId, String commentId, int commentPos, int commentLevel, int status, int type) {
        super(contentId, commentId, commentPos, commentLevel);
        this.status = String.valueOf(status);
        this.type = type;
    }
}
