package com.vivo.browser.ui.module.control;

public class ArticleItemUtils {
    public static boolean isArticleItem(com.vivo.browser.feeds.article.model.TinyVideoItem arg0) {
        return false;
    }
}
