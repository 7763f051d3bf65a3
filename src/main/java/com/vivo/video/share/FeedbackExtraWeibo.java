/*
 * Keep-annotated Gson holder for a title and an unLike string, with three more strings mapped from
 * "act_type", "sub_materiel_type" and "unLike_type".
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FeedbackExtraWeibo {
    public String title;
    public String unLike;
    @SerializedName("act_type")
    public String actType;
    @SerializedName("sub_materiel_type")
    public String materialType;
    @SerializedName("unLike_type")
    public String unlikeType;
}
