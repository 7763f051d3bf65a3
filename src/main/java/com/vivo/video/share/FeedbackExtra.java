/*
 * Keep-annotated Gson holder for an id, a name and a selected flag read from "is_selected".
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FeedbackExtra {
    public String id;
    public String name;
    @SerializedName("is_selected")
    public boolean isSelected;
}
