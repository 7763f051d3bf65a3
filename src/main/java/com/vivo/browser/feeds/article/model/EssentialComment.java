package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;

/**
 * The featured comment shown under a feed item, as the feed JSON gives it (read with Gson).
 */
public class EssentialComment {
    @SerializedName("commentId")
    public String commentId;
    @SerializedName("content")
    public String content;
    @SerializedName("userNickName")
    public String userNickName;
    @SerializedName("userAvatar")
    public String userAvatar;
    @SerializedName("approvalCounts")
    public long approvalCounts;
}
