/*
 * Holds a video item that Gson decodes when APInfoBean's type is 2, and toVideoItem maps it onto a
 * VideoArticleItem for the feeds code. Unlike FollowVideoData, it carries a separate video hide
 * url and page url, and it builds no author info.
 */
package com.vivo.browser.comment.jsinterface.follow;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.browser.feeds.article.model.VideoArticleItem;

public class FollowVideoHideData extends FollowItemData {
    @SerializedName("docId")
    private String docId;
    @SerializedName("cooperator")
    private int cooperator;

    @SerializedName("videoId")
    private String videoId;
    @SerializedName("videoHideUrl")
    private String videoHideUrl;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("coverUrl")
    private String coverUrl;

    @SerializedName("videoDuration")
    private long videoDuration;

    @SerializedName("reportUserBehaviorUrl")
    private String reportUserBehaviorUrl;
    @SerializedName("url")
    private String url;

    public String getDocId() {
        return docId;
    }

    public int getCooperator() {
        return cooperator;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoHideUrl() {
        return videoHideUrl;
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

    public String getUrl() {
        return url;
    }

    /**
     * Returns null for null data; docId is built from docId and cooperator, and the hide url
     * becomes the detail url.
     */
    public static VideoArticleItem toVideoItem(FollowVideoHideData data) {
        if (data == null) {
            return null;
        }
        VideoArticleItem item = new VideoArticleItem();
        item.docId = ArticleViewHelper.buildDocId(data.getDocId(), data.getCooperator());
        item.title = data.getTitle();

        item.source = data.getCooperator();
        item.videoId = data.getVideoId();
        item.videoDetailUrl = data.getVideoHideUrl();
        item.setShareUrl(data.getShareUrl());
        // An empty or missing url falls back to the hide url, so a record with only videoHideUrl
        // still gets a page url.
        item.url = TextUtils.isEmpty(data.getUrl()) ? data.getVideoHideUrl() : data.getUrl();
        item.userBehaviorReportUrl = data.getReportUserBehaviorUrl();
        item.images = data.getCoverUrl();
        item.setVideo(true);
        // The duration is divided by 1000 with integer division before prepareVideo runs, so 61999
        // becomes "61".
        item.videoDuration = String.valueOf(data.videoDuration/1000);
        ArticleJsonParser.prepareVideo(item);
        return item;
    }

    /**
     * Same value as getCooperator.
     */
    public int getSource() {
        return cooperator;
    }
}
