package com.vivo.browser.feeds.article;

public interface ArticlePresenter {
}
