/*
 * Holds a list adapter's item data, item listener, click listener fragment and data count, each
 * set or read through accessors. Its four-argument constructor takes a list view, an int, an
 * animation helper and a fragment, and stores none of them.
 */
package com.vivo.browser.feeds.ui.adapter;

public class FeedListAdapter {
    public FeedListAdapter() {
    }

    /**
     * These items use the model package's BaseFeedItem, not the nested interface declared below.
     */
    private java.util.List<com.vivo.browser.feeds.article.model.BaseFeedItem> data;

    public java.util.List<com.vivo.browser.feeds.article.model.BaseFeedItem> getData() {
        return data;
    }

    public FeedListAdapter(com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView listView, int arg1, com.vivo.browser.feeds.ui.listener.ItemAnimationHelper animationHelper, com.vivo.browser.feeds.ui.fragment.IFeedFragment feedFragment) {
    }

    private com.vivo.browser.feeds.ui.adapter.FeedItemAdapterListener itemListener;

    public void setItemListener(com.vivo.browser.feeds.ui.adapter.FeedItemAdapterListener itemListener) {
        this.itemListener = itemListener;
    }

    private com.vivo.news.immersive.NewsAutoPlayVideoFragment feedItemClickListener;

    public void setFeedItemClickListener(com.vivo.news.immersive.NewsAutoPlayVideoFragment feedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener;
    }

    /**
     * The count is held as a String.
     */
    private String dataCount;

    public String getDataCount() {
        return dataCount;
    }

    /**
     * This nested BaseFeedItem is a different type from the model package's BaseFeedItem that data
     * uses.
     */
    public interface BaseFeedItem {
    }
}
