/*
 * Adds comment_level and an int type to CommentBean's content and comment IDs. The level is
 * converted from int to a decimal string, so 2 becomes "2", while type stays numeric.
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.google.gson.annotations.SerializedName;

public class SmallCommentLevelBean extends CommentBean {
    // 评论等级
    @SerializedName("comment_level")
    public String commentLevel;
    public int type;

    public SmallCommentLevelBean(String contentId, String commentId, int commentLevel, int type) {
        super(contentId, commentId);
        this.commentLevel = String.valueOf(commentLevel);
        this.type = type;
    }
}
