/*
 * Adds a banner id and banner number to the module click event, which Gson maps to the keys
 * bannerid and banner_num; @Keep stops the shrinker from removing or renaming the class.
 */
package com.vivo.video.online.event;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LongVideoBannerClickEvent extends LongVideoModuleClickEvent{

    /**
     * Field bannerid
     */
    @SerializedName("bannerid")
    private String bannerId;
    @SerializedName("banner_num")
    private String bannerNum;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerNum() {
        return bannerNum;
    }

    public void setBannerNum(String bannerNum) {
        this.bannerNum = bannerNum;
    }
}
