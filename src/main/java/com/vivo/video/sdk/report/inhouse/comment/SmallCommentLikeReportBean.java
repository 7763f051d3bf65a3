/*
 * Adds to CommentBean's IDs a like status stored as a decimal string, such as "1" from 1, and an
 * int type.
 */
package com.vivo.video.sdk.report.inhouse.comment;

public class SmallCommentLikeReportBean extends CommentBean {
    public String status;
    public int type;

    public SmallCommentLikeReportBean(String contentId, String commentId, int status, int type) {
        super(contentId, commentId);
        this.status = String.valueOf(status);
        this.type = type;
    }
}
