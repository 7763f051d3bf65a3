/*
 * Holds one row of the feeds_list table as a plain mutable bean. FeedsItemDataDao creates
 * instances through the full constructor when reading a cursor and refills existing ones through
 * the setters. It reads the getters back when binding insert or update statements. The id is a
 * nullable Long that stays null until the row is inserted, after which the DAO writes the SQLite
 * row id back through setId. Primitive fields map to NOT NULL integer columns and String fields
 * map to nullable text columns.
 */
package com.vivo.browser.feeds.article;

import android.support.annotation.Keep;

@Keep
public class FeedsItemData {

    /**
     * Primary key. Null means the entity has not been inserted yet, which FeedsItemDataDao.hasKey
     * reports as having no key.
     */
    private Long id;
    private String requestId;
    private int feedsListType;
    private String channelId;
    private String docId;
    private String dataJson;
    private int newsTop;
    private int newsDisliked;
    private long commentCounts;
    /**
     * Stored as 1 or 0 in the has_read column; any nonzero stored value reads back as true.
     */
    private boolean hasRead;
    private int partnerExposed;
    private int vivoAdHasExposure;
    private String vivoAdToken;
    private int isTopicNewsGroup;
    private String topicNewsCards;
    private String articleFrom;
    private String adDeclare;
    private String tinyVideoItems;

    /**
     * Parameter order matches column positions 0 to 17 of feeds_list, and readEntity passes cursor
     * values to it by position. Adding or reordering a field means changing this signature and the
     * DAO together.
     */
    public FeedsItemData(Long id, String requestId, int feedsListType,
            String channelId, String docId, String dataJson, int newsTop,
            int newsDisliked, long commentCounts, boolean hasRead,
            int partnerExposed, int vivoAdHasExposure, String vivoAdToken,
            int isTopicNewsGroup, String topicNewsCards, String articleFrom,
            String adDeclare, String tinyVideoItems) {
        this.id = id;
        this.requestId = requestId;
        this.feedsListType = feedsListType;
        this.channelId = channelId;
        this.docId = docId;
        this.dataJson = dataJson;
        this.newsTop = newsTop;
        this.newsDisliked = newsDisliked;
        this.commentCounts = commentCounts;
        this.hasRead = hasRead;
        this.partnerExposed = partnerExposed;
        this.vivoAdHasExposure = vivoAdHasExposure;
        this.vivoAdToken = vivoAdToken;
        this.isTopicNewsGroup = isTopicNewsGroup;
        this.topicNewsCards = topicNewsCards;
        this.articleFrom = articleFrom;
        this.adDeclare = adDeclare;
        this.tinyVideoItems = tinyVideoItems;
    }

    /**
     * Leaves every field at its default: id and all strings null, numbers zero, hasRead false.
     */
    public FeedsItemData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getFeedsListType() {
        return this.feedsListType;
    }

    public void setFeedsListType(int feedsListType) {
        this.feedsListType = feedsListType;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDocId() {
        return this.docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDataJson() {
        return this.dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getNewsTop() {
        return this.newsTop;
    }

    public void setNewsTop(int newsTop) {
        this.newsTop = newsTop;
    }

    public int getNewsDisliked() {
        return this.newsDisliked;
    }

    public void setNewsDisliked(int newsDisliked) {
        this.newsDisliked = newsDisliked;
    }

    public long getCommentCounts() {
        return this.commentCounts;
    }

    public void setCommentCounts(long commentCounts) {
        this.commentCounts = commentCounts;
    }

    /**
     * Returns the same field as getHasRead. The DAO binds through getHasRead, so both accessors
     * must keep returning hasRead.
     */
    public boolean isHasRead() {
        return this.hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }


    public int getPartnerExposed() {
        return this.partnerExposed;
    }

    public void setPartnerExposed(int partnerExposed) {
        this.partnerExposed = partnerExposed;
    }

    public int getVivoAdHasExposure() {
        return this.vivoAdHasExposure;
    }

    public void setVivoAdHasExposure(int vivoAdHasExposure) {
        this.vivoAdHasExposure = vivoAdHasExposure;
    }
    public String getVivoAdToken() {
        return this.vivoAdToken;
    }

    public void setVivoAdToken(String vivoAdToken) {
        this.vivoAdToken = vivoAdToken;
    }
    public int getIsTopicNewsGroup() {
        return this.isTopicNewsGroup;
    }

    public void setIsTopicNewsGroup(int isTopicNewsGroup) {
        this.isTopicNewsGroup = isTopicNewsGroup;
    }

    public String getTopicNewsCards() {
        return topicNewsCards;
    }

    public void setTopicNewsCards(String topicNewsCards) {
        this.topicNewsCards = topicNewsCards;
    }

    /**
     * Second accessor for hasRead; FeedsItemDataDao.bindValues reads the flag through this one.
     */
    public boolean getHasRead() {
        return this.hasRead;
    }

    public String getArticleFrom() {
        return this.articleFrom;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }

    public String getAdDeclare() {
        return this.adDeclare;
    }

    public void setAdDeclare(String adDeclare) {
        this.adDeclare = adDeclare;
    }

    public String getTinyVideoItems() {
        return this.tinyVideoItems;
    }
    public void setTinyVideoItems(String tinyVideoItems) {
        this.tinyVideoItems = tinyVideoItems;
    }

}
