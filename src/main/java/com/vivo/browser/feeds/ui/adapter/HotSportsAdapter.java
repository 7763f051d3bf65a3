package com.vivo.browser.feeds.ui.adapter;

public class HotSportsAdapter {
    public HotSportsAdapter() {
    }

    public HotSportsAdapter(com.vivo.browser.feeds.article.ItemClickListener arg0, com.vivo.browser.feeds.ui.fragment.FeedFragment arg1) {
    }

    private java.util.List<com.vivo.browser.feeds.article.ArticleParams> items;

    public void setItems(java.util.List<com.vivo.browser.feeds.article.ArticleParams> arg0) {
        this.items = arg0;
    }

    public ArticleParams getItem(java.lang.Integer arg0) {
        return null;
    }

    public void reportItemExposure(com.vivo.browser.feeds.article.ArticleParams arg0) {
    }
    public interface ArticleParams {
    }
}
