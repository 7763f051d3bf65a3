/*
 * Describes one sub-channel entry. Gson maps the JSON keys icon, name and url onto the three
 * private fields, since the class offers no setters for them. The public selected flag is set in
 * memory and is left out of toString.
 */
package com.vivo.browser.feeds.subchannel;

import com.google.gson.annotations.SerializedName;

public class SubChannelItem {
    @SerializedName("icon")
    private String mIconUrl;
    @SerializedName("name")
    private String mSubName;
    @SerializedName("url")
    private String mUrl;
    public boolean selected;//记录在这个频道下选中的二级频道

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getSubName() {
        return mSubName;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "SubChannelItem{" +
                "mIconUrl='" + mIconUrl + '\'' +
                ", mSubName='" + mSubName + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
