/*
 * Top-level report body that Gson maps to short keys: one list per user action kind, built from
 * the Action* records, plus area, province and city strings. The exposure, like, dislike and
 * complaint lists all reuse ActionExpoItem, and the opened and liked uploader lists both reuse
 * ActionUploader.
 */
package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 客户端上报的用户模型信息的数据
 */
@Keep
public class UserModelData {
    @SerializedName("r")
    public List<ActionRefresh> refreshList;
    @SerializedName("ei")
    public List<ActionExpoItem> expoItemList;
    @SerializedName("li")
    public List<ActionExpoItem> likeItemList;
    @SerializedName("di")
    public List<ActionExpoItem> dislikeItemList;
    @SerializedName("si")
    public List<ActionShareItem> shareItemList;
    @SerializedName("ci")
    public List<ActionExpoItem> complainItemList;
    @SerializedName("comm")
    public List<ActionComment> commentList;
    @SerializedName("ou")
    public List<ActionUploader> openUploaderList;
    @SerializedName("lu")
    public List<ActionUploader> likeUploaderList;
    @SerializedName("loc_a")
    public String area;
    @SerializedName("loc_p")
    public String province;
    @SerializedName("loc_c")
    public String city;
}
