package com.vivo.browser.feeds.article.model;

/**
 * A hot-news topic card in the feed: an article item that opens the topic page.
 */
public class HotNewsTopicCard extends ArticleFeed {
}
