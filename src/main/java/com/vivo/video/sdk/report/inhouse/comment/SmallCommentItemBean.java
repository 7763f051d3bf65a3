/*
 * Adds comment_pos and an int type to the content and comment IDs passed up to CommentBean. The
 * position is stored as text, so 5 becomes "5".
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.google.gson.annotations.SerializedName;

public class SmallCommentItemBean extends CommentBean {
    // 评论位置
    @SerializedName("comment_pos")
    public String commentPos;
    public int type;
    public SmallCommentItemBean(String contentId, String commentId, int commentPos, int type) {
        super(contentId, commentId);
        this.commentPos = String.valueOf(commentPos);
        this.type = type;
    }
}
