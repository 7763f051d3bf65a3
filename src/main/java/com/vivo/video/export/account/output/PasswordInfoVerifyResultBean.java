/*
 * A Gson model whose capitalised JSON key Stat maps to stat.
 */
package com.vivo.video.export.account.output;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PasswordInfoVerifyResultBean {
    @SerializedName("Stat")
    public int stat;
    public String msg;
}
