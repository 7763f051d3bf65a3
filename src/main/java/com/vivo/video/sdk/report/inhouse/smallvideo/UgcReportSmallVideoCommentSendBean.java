/*
 * Report for sending a comment. It extends the base bean directly, not the exposure bean, so
 * comment_page_src is absent. Level, first_req and position are added.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc上传点击发送的封装类
 */
@Keep
public class UgcReportSmallVideoCommentSendBean extends UgcReportSmallVideoCommentBean {

    @SerializedName("comment_level")
    public String commentLevel;

    @SerializedName("first_req")
    public String firstReq;

    @SerializedName("pos_id")
    public String posId;

    /**
     * Eight string parameters in a fixed order, and the last three fill the fields declared here.
     */
    public UgcReportSmallVideoCommentSendBean(String requestId, String algId, String contentId,
                                              String upId, String upSource, String commentLevel,
                                              String firstReq, String posId) {
        super(requestId, algId, contentId, upId, upSource);
        this.commentLevel = commentLevel;
        this.firstReq = firstReq;
        this.posId = posId;
    }
}
