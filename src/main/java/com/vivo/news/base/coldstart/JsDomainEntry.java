/*
 * Pairs a domain with a JS name, read from the JSON keys domain and jsname.
 */
package com.vivo.news.base.coldstart;

import com.google.gson.annotations.SerializedName;

public class JsDomainEntry {

    @SerializedName("domain")
    public String domain;

    @SerializedName("jsname")
    public String jsName;

}
