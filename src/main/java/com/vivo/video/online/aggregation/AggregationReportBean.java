/*
 * Payload for aggregation trace events: Gson writes each field under its @SerializedName key, and
 * @Keep stops code shrinking from stripping or renaming the class.
 */
package com.vivo.video.online.aggregation;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AggregationReportBean {
    @SerializedName("collection_id")
    public String aggregationId;
    @SerializedName("up_id")
    public String upId;
    @SerializedName("collect_action")
    public String store;
    @SerializedName("content_id")
    public String videoId;
    @SerializedName("recommend_collection_pos")
    public String sameAggregationPos;
    @SerializedName("recommend_collection_id")
    public String sameAggregationId;

    public AggregationReportBean() {
    }

    /**
     * Fills only the aggregation and video ids; every other field stays null.
     */
    public AggregationReportBean(String aggregationId, String videoId) {
        this.aggregationId = aggregationId;
        this.videoId = videoId;
    }
}
