/*
 * A Gson model of the SDK's account-change JSON; its fromcontext key maps to fromContext.
 */
package com.vivo.video.export.account.output;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AccountChangeOutput {
    public int stat;

    @SerializedName("fromcontext")
    public String fromContext;

    public String msg;
}
