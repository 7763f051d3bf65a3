/*
 * Report for liking a comment. It adds comment level and praise status to the comment id and base
 * fields inherited from the more bean.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc点赞评论时的封装类
 */
@Keep
public class UgcReportSmallVideoCommentLikeBean extends UgcReportSmallVideoCommentMoreBean {
    @SerializedName("comment_level")
    public String commentLevel;

    /**
     * Serialized as praise_status whatever the Java field is named.
     */
    @SerializedName("praise_status")
    public String pariseStatus;

    public UgcReportSmallVideoCommentLikeBean(String requestId, String algId, String contentId,
                                              String upId, String upSource, String commentId,
                                              String commentLevel, String pariseStatus) {
        super(requestId, algId, contentId, upId, upSource, commentId);
        this.commentLevel = commentLevel;
        this.pariseStatus = pariseStatus;
    }
}
