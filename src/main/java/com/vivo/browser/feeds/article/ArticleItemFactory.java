package com.vivo.browser.feeds.article;

public class ArticleItemFactory {
    public static void createFromUrl(java.lang.String arg0, boolean arg1) {
    }
}
