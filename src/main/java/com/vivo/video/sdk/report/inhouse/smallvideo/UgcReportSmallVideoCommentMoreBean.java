/*
 * Adds a comment id to the base comment fields. The like bean extends this class, so its reports
 * carry the comment id as well.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc上报评论更多的封装类
 */
@Keep
public class UgcReportSmallVideoCommentMoreBean extends UgcReportSmallVideoCommentBean {
    @SerializedName("comment_id")
    public String commentId;

    public UgcReportSmallVideoCommentMoreBean(String requestId, String algId, String contentId,
                                              String upId, String upSource, String commentId) {
        super(requestId, algId, contentId, upId, upSource);
        this.commentId = commentId;
    }
}
