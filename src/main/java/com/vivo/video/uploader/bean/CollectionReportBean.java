/*
 * Gson model that maps the up_id, recommend_collection_id and recommend_collection_pos JSON keys
 * onto three public string fields.
 */
package com.vivo.video.uploader.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CollectionReportBean {

    @SerializedName("up_id")
    public String mUpId;

    @SerializedName("recommend_collection_id")
    public String mRecommendCollectionId;

    @SerializedName("recommend_collection_pos")
    public String mRecommendCollectionPos;
}
