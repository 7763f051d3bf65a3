package com.vivo.browser.feeds.article;

public interface ItemClickListener {
    void a(java.lang.String arg0);

    void onItemClick(int arg0, com.vivo.browser.feeds.article.ArticleParams arg1);

    default void onUrlClick(String url) {
    }
}
