/*
 * Builds the report for closing the comment page. It adds position, duration, two comment counts
 * and first_req to the exposure bean's fields. It also declares three static counters shared by
 * every instance.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ugc评论页关闭时的封装类
 */
@Keep
public class UgcReportSmallVideoCommentCloseBean extends UgcReportSmallVideoCommentExposureBean {
    /**
     * Static, so Gson skips these counters by default and they are shared process-wide. The
     * constructor never reads them, so their values reach a report only if passed in as arguments.
     */
    public static int exposeNum = 0;
    public static int commentLikeNum = 0;
    public static int publishNum = 0;

    @SerializedName("pos_id")
    public String posId;

    @SerializedName("duration")
    public String duration;

    @SerializedName("publish_comment_num")
    public String publishCommentNum;

    @SerializedName("expose_comment_num")
    public String exposeCommentNum;

    @SerializedName("first_req")
    public String firstReq;

    public UgcReportSmallVideoCommentCloseBean(String requestId, String algId, String contentId,
                                               String upId, String upSource, String duration,
                                               String commentPageSrc, String publishCommentNum,
                                               String exposeCommentNum, String firstReq, String posId) {
        super(requestId, algId, contentId, upId, upSource, commentPageSrc);
        this.duration = duration;
        this.publishCommentNum = publishCommentNum;
        this.exposeCommentNum = exposeCommentNum;
        this.firstReq = firstReq;
        this.posId = posId;
    }
}
