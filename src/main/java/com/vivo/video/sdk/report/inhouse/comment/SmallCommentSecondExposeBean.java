/*
 * Passes the content ID, comment ID and position to CommentItemBean. It adds comment_level as a
 * decimal string, so level 2 becomes "2", plus an int type kept as a number.
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.google.gson.annotations.SerializedName;

public class SmallCommentSecondExposeBean extends CommentItemBean {
    // 评论等级
    @SerializedName("comment_level")
    public String commentLevel;
    public int type;

    public SmallCommentSecondExposeBean(String contentId, String commentId, int commentPos, int commentLevel, int type) {
        super(contentId, commentId, commentPos);
        this.commentLevel = String.valueOf(commentLevel);
        this.type = type;
    }
}
