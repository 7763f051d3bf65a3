package com.vivo.browser.comment.jsinterface.follow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** "data" of a followed up's article (type 1) sent by the author page's script. */
public class FollowArticleData extends FollowItemData {
    @SerializedName("docId")
    public String docId;
    @SerializedName("cooperator")
    public String cooperator;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("images")
    public List<String> images;
    @SerializedName("commentCount")
    public long commentCount;
    @SerializedName("postTime")
    public long postTime;
    @SerializedName("reportUserBehaviorUrl")
    public String reportUserBehaviorUrl;
}
