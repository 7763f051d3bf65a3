/*
 * Article feed that also carries a list of card items, transient so Gson leaves it null.
 */
package com.vivo.browser.feeds.article.model;

import java.util.List;

public class ArticleTopicCards extends ArticleFeed {
    public transient List<Object> cardItems;

}
