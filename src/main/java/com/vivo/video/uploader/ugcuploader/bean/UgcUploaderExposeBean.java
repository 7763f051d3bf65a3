/*
 * Holds the fields of an uploader exposure report, all as strings, each written by Gson under its
 * SerializedName key; @Keep keeps the fields through code shrinking.
 */
package com.vivo.video.uploader.ugcuploader.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no constructor, so callers set the public fields directly. duration has no
 * SerializedName, so Gson writes it under its field name.
 */
@Keep
public class UgcUploaderExposeBean {
    /**
     * 算法id
     */
    @SerializedName("alg_id")
    public String algId;
    /**
     * 上报页面源
     */
    @SerializedName("detail_page_source")
    public String detailPageSource;
    /**
     * 时长
     */
    public String duration;
    /**
     * 是否首次请求
     */
    @SerializedName("first_req")
    public String firstReq;
    /**
     * 关注状态
     */
    @SerializedName("focuse_status")
    public String focusStatus;
    /**
     * 位置id
     */
    @SerializedName("pos_id")
    public String posId;
    /**
     * 请求id
     */
    @SerializedName("request_id")
    public String requestId;
    /**
     * UP主Id
     */
    @SerializedName("up_id")
    public String upId;
    /**
     * UP主来源
     */
    @SerializedName("up_source")
    public String upSource;
}
