/*
 * Gson body for a UGC video report event, mapping eight string fields to snake_case keys; its only
 * constructor sets all of them.
 */
package com.vivo.video.sdk.report.inhouse.accusation;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UgcAccusationReportBean {
    @SerializedName("alg_id")
    public String algId;
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("tip_label")
    public String tipLabel;
    @SerializedName("up_id")
    public String upId;
    @SerializedName("content_id")
    public String contentId;
    /**
     * firstRep is serialized under the key "first_req".
     */
    @SerializedName("first_req")
    public String firstRep;
    @SerializedName("pos_id")
    public String posId;
    @SerializedName("up_source")
    public String upSource;

    /**
     * The argument order differs from the field order: requestId comes before algId, and upId and
     * upSource come before tipLabel. Callers must match arguments by position with care.
     */
    public UgcAccusationReportBean(String requestId, String algId, String contentId, String upId, String upSource, String tipLabel, String firstRep, String posId) {
        this.algId=algId;
        this.requestId=requestId;
        this.tipLabel=tipLabel;
        this.upId=upId;
        this.contentId=contentId;
        this.firstRep=firstRep;
        this.posId=posId;
        this.upSource=upSource;
    }

}
