/*
 * Gson-mapped install info of an advertised app: an int flag for showing its installed state, and
 * whether the original app is installed.
 */
package com.vivo.browser.feeds.article.ad;

import com.google.gson.annotations.SerializedName;

public class AdAppInfo {
    //是否显示该app是否已安装
    @SerializedName("installedShow")
    private int installedShow;
    //是否是原始应用安装
    @SerializedName("c_originInstalled")
    private boolean originInstalled;

    public int getInstalledShow() {
        return installedShow;
    }

    public boolean isOriginInstalled() {
        return originInstalled;
    }
}
