/*
 * Describes one feed channel as a parcelable, cloneable value whose identity is its channelId
 * alone: equals and hashCode both look only at that field, so lookups and set membership ignore
 * name, type and page. Parceling writes five fields in a fixed order, and the static CREATOR reads
 * them back into a new ChannelItem. clone goes through cloneItem to a field-by-field copy. visible
 * and sortIndex live only in memory, since the parcel code neither writes nor reads them.
 */
package com.vivo.browser.feeds.channel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 资讯tab数据
 */
public abstract class BaseChannelItem implements Parcelable, Cloneable, IChannelStyle {
    protected String channelId;
    protected String channelName;
    @IChannelType.ChannelType
    protected int channelType;
    @IChannelPageType.ChannelPageType
    protected int pageType;
    protected String pageUrl;
    private boolean visible;
    /**
     * Stays -1 until setSortIndex is called, and an item rebuilt from a parcel is back at -1.
     */
    private int sortIndex = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Routes through cloneItem, so the copy is made by Object.clone, which keeps the runtime
        // class and copies every field as is.
        return cloneItem();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(@IChannelType.ChannelType int channelType) {
        this.channelType = channelType;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPageType(@IChannelPageType.ChannelPageType int pageType) {
        this.pageType = pageType;
    }

    public @IChannelPageType.ChannelPageType int getPageType() {
        return pageType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if(!(object instanceof BaseChannelItem)){
            return false;
        }

        // TextUtils.equals treats two null ids as equal, so two items with no id match. An item
        // with id "98" equals any other item with id "98", whatever their names.
        if (TextUtils.equals(((BaseChannelItem) object).getChannelId(), channelId)) {
            return true;
        } else {
            return false;
        }
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getCategory() {
        return 0;
    }

    public int hashCode() {
        int result = 1;
        // Hashes only channelId to stay consistent with equals: a null id gives 31, and any other
        // id gives 31 plus the id's hash.
        result = 31 * result + ((channelId == null) ? 0 : channelId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a subclass that changes getChannelName does not change
        // this text.
        return "ChannelItem{" +
                "mChannelId='" + channelId + '\'' +
                ", mChannelName='" + channelName + '\'' +
                ", mChannelType=" + channelType + '\'' +
                ", mChannelPageType=" + pageType + '\'' +
                ", mChannelPageUrl=" + pageUrl +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: string, string, int, int, string. A new
        // field has to go in the same position on both sides.
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeInt(channelType);
        dest.writeInt(pageType);
        dest.writeString(pageUrl);
    }

    public ChannelItem cloneItem() {
        ChannelItem object = null;
        try {
            object = (ChannelItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static final Parcelable.Creator<ChannelItem> CREATOR = new Parcelable.Creator() {
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            // Always builds a ChannelItem, so a subclass instance comes back as a plain
            // ChannelItem.
            ChannelItem channelItem = new ChannelItem();
            channelItem.setChannelId(source.readString());
            channelItem.setChannelName(source.readString());
            channelItem.setChannelType(source.readInt());
            channelItem.setPageType(source.readInt());
            channelItem.setPageUrl(source.readString());
            return channelItem;
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
