/*
 * Holds a followed author's video item that Gson decodes when APInfoBean's type is 3, and
 * toNewsItem turns it into a TinyVideoItem for the feeds code. The author details come in as
 * arguments, not from this object, and are placed in a new UpInfo on the item.
 */
package com.vivo.browser.comment.jsinterface.follow;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;

public class FollowVideoData extends FollowItemData {
    @SerializedName("docId")
    private String docId;
    @SerializedName("cooperator")
    private int cooperator;
    /**
     * Read as milliseconds: toNewsItem divides it by 1000.
     */
    @SerializedName("videoDuration")
    private long videoDuration;

    @SerializedName("videoId")
    private String videoId;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("coverUrl")
    private String coverUrl;

    @SerializedName("reportUserBehaviorUrl")
    private String reportUserBehaviorUrl;

    @SerializedName("approvalCount")
    private int approvalCount;

    @SerializedName("shareCount")
    private int shareCount;

    @SerializedName("commentUrl")
    private String commentUrl;

    public String getDocId() {
        return docId;
    }

    public int getCooperator() {
        return cooperator;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getReportUserBehaviorUrl() {
        return reportUserBehaviorUrl;
    }

    public int getApprovalCount() {
        return approvalCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    /**
     * Returns null for null data. Both url and the share url take shareUrl, and docId is built
     * from docId and cooperator. Of the string arguments, name becomes the UpInfo uid, uname
     * becomes both the UpInfo uname and the author nickname, and cooperator becomes the home page,
     * while UpInfo cpSource takes the numeric cooperator field.
     */
    public static TinyVideoItem toNewsItem(FollowVideoData data, String avatarUrl, String name, String uname, String cooperator) {
        if (data == null) {
            return null;
        }
        TinyVideoItem item = new TinyVideoItem();
        item.docId = ArticleViewHelper.buildDocId(data.getDocId(), data.getCooperator());
        item.source = data.getCooperator();
        item.title = data.getTitle();
        item.videoId = data.getVideoId();
        item.setShareUrl(data.getShareUrl());
        item.url = data.getShareUrl();
        item.setShareCounts(data.getShareCount());
        item.setCommentUrl(data.getCommentUrl());
        item.setLikeCounts(data.getApprovalCount());
        item.userBehaviorReportUrl = data.getReportUserBehaviorUrl();
        item.images = data.getCoverUrl();
        item.setVideo(true);

        item.mUpInfo = new UpInfo();
        item.mUpInfo.uid = name;
        item.mUpInfo.avatarUrl = avatarUrl;
        item.mUpInfo.uname = uname;
        item.mUpInfo.homePage = cooperator;
        item.mUpInfo.cpSource = data.cooperator;

        // Integer division drops the fraction, so 95500 becomes "95"; this string is set before
        // prepareVideo runs.
        item.videoDuration = String.valueOf(data.videoDuration/1000);
        ArticleJsonParser.prepareVideo(item);
        // The video item is null-checked before its item type is set to 4.
        FeedsVideoItem feedsVideoItem = item.getVideoItem();
        if (feedsVideoItem != null) {
            feedsVideoItem.setItemType(4);
        }
        item.setAuthorNickname(uname);
        item.serverNewsType = 2;
        return item;
    }

    /**
     * Same value as getCooperator.
     */
    public int getSource() {
        return cooperator;
    }

    /**
     * The item's page is its share url (toNewsItem sets url from it too).
     */
    public String getUrl() {
        return shareUrl;
    }
}
