/*
 * Plain row object for the article_cache table. ArticleCacheDataDao binds its getters into insert
 * and update statements. It builds instances from cursor rows, either through the
 * thirteen-argument constructor or through the setters on an existing instance.
 */
package com.vivo.browser.feeds.article;

import android.support.annotation.Keep;

@Keep
@Deprecated
public class ArticleCacheData {

    /**
     * Boxed so it can be null before the first insert. The DAO's hasKey then reports no key, and
     * updateKeyAfterInsert fills in the row id that SQLite assigned.
     */
    private Long id;
    private String feedsTag;
    private String groupKey;
    private String articleType;
    private String dataJson;
    /**
     * The int and long fields map to NOT NULL integer columns. They default to zero on a new
     * instance and are always written, unlike the String fields, which are stored as NULL when
     * null.
     */
    private int isRead;
    private long commentCounts;
    private int vivoAdHasExposure;
    private int newsDisliked;
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    private String articleFrom;

    /**
     * The argument order follows the table's column order 0 to 12, and readEntity relies on it
     * when it passes cursor values positionally.
     */
    public ArticleCacheData(Long id, String feedsTag, String groupKey, String articleType, String dataJson, int isRead, long commentCounts, int vivoAdHasExposure, int newsDisliked, String extraOne, String extraTwo, String extraThree, String articleFrom) {
        this.id = id;
        this.feedsTag = feedsTag;
        this.groupKey = groupKey;
        this.articleType = articleType;
        this.dataJson = dataJson;
        this.isRead = isRead;
        this.commentCounts = commentCounts;
        this.vivoAdHasExposure = vivoAdHasExposure;
        this.newsDisliked = newsDisliked;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.articleFrom = articleFrom;
    }

    /**
     * Leaves every field at its default: id and strings null, numbers zero.
     */
    public ArticleCacheData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedsTag() {
        return feedsTag;
    }

    public void setFeedsTag(String feedsTag) {
        this.feedsTag = feedsTag;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }


    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(long commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getVivoAdHasExposure() {
        return vivoAdHasExposure;
    }

    public void setVivoAdHasExposure(int vivoAdHasExposure) {
        this.vivoAdHasExposure = vivoAdHasExposure;
    }

    public int getNewsDisliked() {
        return newsDisliked;
    }

    public void setNewsDisliked(int newsDisliked) {
        this.newsDisliked = newsDisliked;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }
}
