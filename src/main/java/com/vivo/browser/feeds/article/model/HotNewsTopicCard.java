package com.vivo.browser.feeds.article.model;

public class HotNewsTopicCard {
}
