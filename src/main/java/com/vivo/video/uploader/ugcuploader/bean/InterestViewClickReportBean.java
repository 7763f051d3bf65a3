/*
 * Holds one follow-toggle click report: the clicked user's id and source, the reported follow
 * status, and the page's own up id and source. Gson writes each field under its SerializedName
 * key, and @Keep keeps the fields through shrinking.
 */
package com.vivo.video.uploader.ugcuploader.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 粉丝关注View点击埋点上报
 */
@Keep
public class InterestViewClickReportBean {

    @SerializedName("focuse_up_id")
    public String focuseUpId;
    @SerializedName("focuse_up_source")
    public String focuseUpSource;
    /**
     * The delegates set this to 0 or 1 from the toggle's interested state at click time.
     */
    @SerializedName("focuse_status")
    public int focuseStatus;
    @SerializedName("up_id")
    public String upId;
    @SerializedName("up_source")
    public String upSource;

    public InterestViewClickReportBean(String focuseUpId, String focuseUpSource,
                                       int focuseStatus, String upId, String upSource) {
        this.focuseUpId = focuseUpId;
        this.focuseUpSource = focuseUpSource;
        this.focuseStatus = focuseStatus;
        this.upId = upId;
        this.upSource = upSource;
    }
}
