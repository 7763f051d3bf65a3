/*
 * Adds comment_page_src to the base comment fields. The close bean extends this class, so its
 * payload carries the source too.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc上传 评论页面进入曝光
 */
@Keep
public class UgcReportSmallVideoCommentExposureBean extends UgcReportSmallVideoCommentBean {
    @SerializedName("comment_page_src")
    public String commentPageSrc;

    /**
     * All six parameters are strings, so swapped arguments compile but send the wrong values.
     */
    public UgcReportSmallVideoCommentExposureBean(String requestId, String algId, String contentId,
                                                  String upId, String upSource, String commentPageSrc) {
        super(requestId, algId, contentId, upId, upSource);
        this.commentPageSrc = commentPageSrc;
    }
}
