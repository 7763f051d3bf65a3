/*
 * Holds one article's read summary: ids, channel, tunnel, source, content type, list position and
 * two durations. fillFromArticle copies the identifying fields from an ArticleFeed and leaves the
 * durations, position and channel name to the setters. ReadDetailReporter sends only items whose
 * duration and maxDuration are both positive, writing each field into one JSON event.
 */
package com.vivo.browser.dataanalytics.articledetail;

import com.vivo.browser.feeds.article.model.ArticleFeed;

public class ReadDetailItem {
    private String docId;
    private long duration;
    private long maxDuration;
    private String channelId;
    private String tunnel;
    private String channelName;
    /**
     * The defaults match the stamp's: source stays -1 until it is filled, and contentType is 1 for
     * non-video, with 2 set for video articles.
     */
    private int source = -1;
    private int contentType = 1;
    private int position;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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

    public String getTunnel() {
        return tunnel;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long mMaxDuration) {
        this.maxDuration = mMaxDuration;
    }

    /**
     * A null article leaves the item as it was; otherwise the five fields are overwritten,
     * including with null values from the article.
     */
    public ReadDetailItem fillFromArticle(ArticleFeed articleFeed) {
        if (articleFeed == null) {
            return this;
        }
        this.docId = articleFeed.docId;
        this.contentType = articleFeed.isVideo() ? 2 : 1;
        this.channelId = articleFeed.channelId;
        this.tunnel = articleFeed.tunnelInfo;
        this.source = articleFeed.source;
        return this;
    }

}
