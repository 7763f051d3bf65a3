/*
 * Holds three string fields that Gson reads and writes under the snake_case keys named in
 * SerializedName, not under the Java field names.
 */
package com.vivo.video.online.smallvideo.tab.recommenduploader;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UploaderInterestReportBean {
    // 关注按钮状态
    @SerializedName("focuse_status")
    public String focusStatus;
    // 外层UP id
    @SerializedName("up_id")
    public String upId;
    // 外层UP来源
    @SerializedName("up_source")
    public String upSource;

}
