package com.vivo.browser.feeds.article.model;

public interface BaseFeedItem {
}
