/*
 * Base bean for UGC comment reports, whose constructor stores five identifiers as given. The
 * exposure, more, send, close and like beans extend it directly or through a subclass, so these
 * keys appear in each of their JSON payloads.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc上传视频评论的封装类
 */
@Keep
public class UgcReportSmallVideoCommentBean {
    @SerializedName("request_id")
    public String requestId;

    @SerializedName("alg_id")
    public String algId;

    @SerializedName("content_id")
    public String contentId;

    @SerializedName("up_id")
    public String upId;

    @SerializedName("up_source")
    public String upSource;

    public UgcReportSmallVideoCommentBean(String requestId, String algId, String contentId,
                                          String upId, String upSource) {
        this.requestId = requestId;
        this.algId = algId;
        this.contentId = contentId;
        this.upId = upId;
        this.upSource = upSource;
    }
}
