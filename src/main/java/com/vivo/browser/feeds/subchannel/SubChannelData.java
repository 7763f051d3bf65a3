/*
 * Holds the sub-channel list of one channel with a sub data version and a tag, extending
 * DataVersionBaseData; plain setters and getters carry the values and toString prints all three.
 */
package com.vivo.browser.feeds.subchannel;

import com.vivo.browser.feeds.article.DataVersionBaseData;

import java.util.List;

public class SubChannelData extends DataVersionBaseData {
    /**
     * The setter stores the caller's list as is, without copying, so later changes to that list
     * show up here.
     */
    private List<SubChannelItem> mSubChannelItems;
    private String mSubDataVersion;
    private String mSubTag;

    public List<SubChannelItem> getSubChannelItems() {
        return mSubChannelItems;
    }

    public void setSubChannelItems(List<SubChannelItem> subChannelItems) {
        mSubChannelItems = subChannelItems;
    }

    public void setSubDataVersion(String subDataVersion) {
        mSubDataVersion = subDataVersion;
    }

    public String getSubTag() {
        return mSubTag;
    }

    public void setSubTag(String subTag) {
        this.mSubTag = subTag;
    }

    @Override
    public String toString() {
        return "SubChannelData{" +
                "mSubChannelItems=" + mSubChannelItems +
                ", mSubDataVersion='" + mSubDataVersion + '\'' +
                ", mSubTag='" + mSubTag + '\'' +
                '}';
    }
}
