/*
 * Carries one hot-list row between storage and code: topic id, news type, channel id, the news as
 * a string, its rank and its update time. Every field has a getter and a setter, and a row can be
 * built empty or with all seven values at once.
 */
package com.vivo.browser.feeds.article;

/**
 * A stored row of the hot list (table tb_hot_list): one topic's news as JSON, with its rank.
 */
public class HotListData {
    /**
     * A boxed Long, so unlike the other numbers it can be null; setId can fill it in later.
     */
    private Long id;
    private String topicId;
    private int newsType;
    private String channelId;
    private String newsData;
    private int rank;
    private long updateTime;

    public HotListData() {
    }

    /**
     * The arguments follow the field order, with id first and updateTime last.
     */
    public HotListData(Long id, String topicId, int newsType, String channelId, String newsData, int rank, long updateTime) {
        this.id = id;
        this.topicId = topicId;
        this.newsType = newsType;
        this.channelId = channelId;
        this.newsData = newsData;
        this.rank = rank;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNewsData() {
        return newsData;
    }

    public int getRank() {
        return rank;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setNewsData(String newsData) {
        this.newsData = newsData;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
