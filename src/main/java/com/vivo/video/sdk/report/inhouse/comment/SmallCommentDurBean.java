/*
 * Pairs a content ID with createDay stored as a decimal string under duration, for example 3
 * becomes "3", plus an int type serialized as a number.
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.google.gson.annotations.SerializedName;

public class SmallCommentDurBean {
    // 视频id
    @SerializedName("content_id")
    public String contentId;
    // 多久发布的
    public String duration;
    public int type;


    public SmallCommentDurBean(String contentId, long createDay, int type) {
        this.contentId = contentId;
        this.duration = String.valueOf(createDay);
        this.type = type;
    }
}
