/*
 * Carries the fields of one share report, which Gson writes under the snake_case names given by
 * @SerializedName, while @Keep preserves the class.
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UgcShareReportBean {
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
    @SerializedName("share_path")
    public String sharePath;
    /**
     * The field is named firstRep but serializes as first_req.
     */
    @SerializedName("first_req")
    public String firstRep;
    @SerializedName("pos_id")
    public String posId;

    public UgcShareReportBean(String requestId, String algId, String contentId, String upId, String upSource, String sharePath, String firstRep, String posId) {
        this.requestId = requestId;
        this.algId = algId;
        this.contentId = contentId;
        this.upId = upId;
        this.upSource = upSource;
        this.sharePath = sharePath;
        this.firstRep = firstRep;
        this.posId = posId;
    }

    /**
     * This constructor leaves sharePath null, which Gson by default omits from its output.
     */
    public UgcShareReportBean(String requestId, String algId, String contentId, String upId, String upSource, String firstRep, String posId) {
        this.requestId = requestId;
        this.algId = algId;
        this.contentId = contentId;
        this.upId = upId;
        this.upSource = upSource;
        this.firstRep = firstRep;
        this.posId = posId;
    }
}
