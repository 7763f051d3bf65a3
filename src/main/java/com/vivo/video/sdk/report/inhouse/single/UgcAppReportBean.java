/*
 * Holds two strings for Gson. duration has no SerializedName, so its JSON key is the field name
 * itself.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UgcAppReportBean {
    public String duration;
    @SerializedName("desk_message_num")
    public String deskMessageNum;
}
