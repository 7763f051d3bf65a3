/*
 * Carries the up id and source of a follower whose delete icon was tapped. Gson writes them under
 * up_id and up_source, and @Keep keeps the fields through code shrinking.
 */
package com.vivo.video.uploader.ugcuploader.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 移除粉丝按钮点击埋点上报
 */
@Keep
public class FansDeleteReportBean {

    @SerializedName("up_id")
    public String upId;
    @SerializedName("up_source")
    public String upSource;

    public FansDeleteReportBean(String upId, String upSource) {
        this.upId = upId;
        this.upSource = upSource;
    }
}
