/*
 * Holds the identifiers for a small-video detail report behind getters and setters. Gson reads the
 * private fields reflectively rather than through the accessors, so the keys come from
 * SerializedName. toString prints all nine fields.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UgcVideoDetailBean {
    /**
     * String-valued reason codes. setDefaultPageReason accepts any string, so nothing ties that
     * field to these three values.
     */
    public static final String REASON_NET_ERROR = "1"; //网络错误
    public static final String REASON_FOLLOW_NO_LOGIN = "2"; //关注列表没有登录
    public static final String REASON_RECOMMEND_NO_VIDEO = "3"; //推荐页没有小视频

    /**
     * Every field starts null until its setter is called.
     */
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("alg_id")
    private String algId;

    @SerializedName("content_id")
    private String contentId;

    @SerializedName("up_id")
    private String upId;

    @SerializedName("praise_status")
    private String praiseStatus;

    @SerializedName("up_source")
    private String upSource;

    @SerializedName("first_req")
    private String firstReq;

    @SerializedName("pos_id")
    private String posId;

    @SerializedName("default_page_reason")
    private String defaultPageReason; //默认页面的原因

    /**
     * Each accessor only reads or writes its backing field, with no validation.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAlgId() {
        return algId;
    }

    public void setAlgId(String algId) {
        this.algId = algId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUpSource() {
        return upSource;
    }

    public void setUpSource(String upSource) {
        this.upSource = upSource;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getFirstReq() {
        return firstReq;
    }

    public void setFirstReq(String firstReq) {
        this.firstReq = firstReq;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDefaultPageReason() {
        return defaultPageReason;
    }

    public void setDefaultPageReason(String defaultPageReason) {
        this.defaultPageReason = defaultPageReason;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    /**
     * Built by string concatenation, so an unset field shows as the text null inside its quotes,
     * for example requestId='null'.
     */
    @Override
    public String toString() {
        return "UgcVideoDetailBean{" +
            "requestId='" + requestId + '\'' +
            ", algId='" + algId + '\'' +
            ", contentId='" + contentId + '\'' +
            ", upId='" + upId + '\'' +
            ", praiseStatus='" + praiseStatus + '\'' +
            ", upSource='" + upSource + '\'' +
            ", firstReq='" + firstReq + '\'' +
            ", posId='" + posId + '\'' +
            ", defaultPageReason='" + defaultPageReason + '\'' +
            '}';
    }
}
