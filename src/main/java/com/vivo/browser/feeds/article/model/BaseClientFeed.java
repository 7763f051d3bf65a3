/*
 * Base of the feed models: common Gson fields such as channel id, read flag, top-news flag, list
 * type and style, plus transient client state. BaseFeedParser fills the request fields, the client
 * UUID and the JSON string kept here.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.IArticlesStyle;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;

public abstract class BaseClientFeed implements IFeedItemViewType {

    public @interface FeedsListType {
    }

    /**
     * Values of feedsListType; only VIDEO_TAB_FEEDS_LIST makes isFromVideoTab true.
     */
    public static final int NORMAL_FEEDS_LIST = 0;
    public static final int VIDEO_TAB_FEEDS_LIST = 1;
    public static final int IMMERSIVE_FEEDS_LIST = 2;

    @SerializedName("c_channelId")
    public String channelId;
    @SerializedName("c_hasRead")
    public boolean hasRead;

    @SerializedName("c_isTopNews")
    public boolean isTopNews = false;//是否是头条新闻

    @SerializedName("c_isVideoTab")
    public boolean mIsVideoTabType;

    @SerializedName("feedsListType")
    @FeedsListType
    public int feedsListType = NORMAL_FEEDS_LIST;

    @SerializedName("c_style")
    @IArticlesStyle.ArticleStyle
    public int style;

    @SerializedName("request_id")
    public String requestId;

    public transient boolean partnerExposed;
    public transient ChannelItem openFromChannel;
    public transient String elapseTime;

    public transient ViewType viewType;

    /**
     * BaseFeedParser sets it from System.nanoTime when it parses the item.
     */
    public long clientUUID;

    /**
     * Holds the item's JSON after BaseFeedParser may have filled in postTime; transient, so it is
     * not serialized with the item.
     */
    private transient String mJsonString;

    public long getClientUUID() {
        return clientUUID;
    }

    public void setClientUUID(long clientUUID) {
        this.clientUUID = clientUUID;
    }

    public boolean isFromVideoTab() {
        return feedsListType == VIDEO_TAB_FEEDS_LIST;
    }

    public String getJsonString() {
        return mJsonString;
    }

    public void setJsonString(String jsonString) {
        this.mJsonString = jsonString;
    }

}
