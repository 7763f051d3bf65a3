package com.vivo.browser.comment.jsinterface.follow;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" payload of a type-1 (article) item on the author page.
 */
public class FollowArticleData extends FollowItemData {
    @SerializedName("docId")
    private String docId;
    @SerializedName("cooperator")
    private int cooperator;
    @SerializedName("url")
    private String url;

    public String getDocId() {
        return docId;
    }

    public int getSource() {
        return cooperator;
    }

    public String getUrl() {
        return url;
    }
}
