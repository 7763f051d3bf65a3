package com.vivo.browser.feeds.article.model;

/**
 * 各文章类型数据模型
 */

public abstract class AbstractArticleItem extends ArticleFeed {
}
