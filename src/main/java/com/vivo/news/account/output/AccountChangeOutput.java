/*
 * Gson-mapped result of an account change, holding a status code, a message and the "fromcontext"
 * JSON field.
 */
package com.vivo.news.account.output;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AccountChangeOutput {
    public int stat;

    public String msg;

    @SerializedName("fromcontext")
    public String fromContext;
}
