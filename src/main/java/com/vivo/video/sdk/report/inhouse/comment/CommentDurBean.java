/*
 * Holds a video's content ID and, as a decimal string under duration, the createDay value, so 7
 * becomes "7".
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.google.gson.annotations.SerializedName;

public class CommentDurBean {
    // 视频id
    @SerializedName("content_id")
    public String contentId;
    // 多久发布的
    public String duration;

    public CommentDurBean(String contentId, long createDay) {
        this.contentId = contentId;
        this.duration = String.valueOf(createDay);
    }
}
