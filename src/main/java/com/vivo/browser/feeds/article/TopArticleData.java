/*
 * Holds the top article feeds of a feed response with their version string, on top of the data
 * status kept by DataVersionBaseData.
 */
package com.vivo.browser.feeds.article;

import com.vivo.browser.feeds.article.model.ArticleFeed;

import java.util.ArrayList;
import java.util.List;

public class TopArticleData extends DataVersionBaseData {
    private List<ArticleFeed> topArticleItems = new ArrayList<>();
    private String topNewsVersion;

    public List<ArticleFeed> getTopArticleItems() {
        return topArticleItems;
    }

    public void setTopArticleItems(List<ArticleFeed> topArticleItems) {
        this.topArticleItems = topArticleItems;
    }

    public String getTopNewsVersion() {
        return topNewsVersion;
    }

    public void setTopNewsVersion(String topNewsVersion) {
        this.topNewsVersion = topNewsVersion;
    }

    /**
     * The setter can make the list null, so clearing checks first and leaves a null list as it is.
     */
    public void clearItems() {
        if (topArticleItems != null) {
            topArticleItems.clear();
        }
    }

    @Override
    public String toString() {
        return "TopArticleData{" +
                "mDataStatus=" + getStatus() +
                ", mTopArticleItemList=" + topArticleItems +
                ", mTopNewsVersion='" + topNewsVersion + '\'' +
                '}';
    }

    /**
     * Returns the same list instance as getTopArticleItems, not a copy.
     */
    public List<ArticleFeed> getTopArticles() {
        return getTopArticleItems();
    }
}
