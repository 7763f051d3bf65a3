/*
 * Extends FeedAdapterWrapper so that every row change (setting, prepending, appending, refreshing)
 * is followed by a callback holding a fresh copy of the current rows, or an empty list while the
 * placeholder shows. Row binding goes through an anonymous FeedItemAdapter that reports each view
 * it creates and each item it binds. The callback only sees changes made after setAdapterCallback,
 * because each report is skipped while it is null.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.VideoStopPlayScrollListener;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a feed list fragment: a {@link FeedAdapterWrapper} that tells its callback when
 * the rows change, under the names the fragment uses.
 */
public class FeedsAdapter extends FeedAdapterWrapper {
    /**
     * Null until setAdapterCallback is called; while it is null, data changes and row binds are
     * not reported.
     */
    private AbsFeedsAdapter.AdapterCallback adapterCallback;
    private VideoStopPlayScrollListener videoPlayListener;

    public FeedsAdapter(LoadMoreListView listView, int channelIndex, DislikeClickedListener listener, FeedFragment fragment) {
        super(listView, channelIndex, listener, fragment);
    }

    public void setAdapterCallback(AbsFeedsAdapter.AdapterCallback callback) {
        this.adapterCallback = callback;
    }

    /** The rows' adapter tells the callback of each row it binds. */
    @Override
    protected FeedItemAdapter createAdapter(int channelIndex, DislikeClickedListener listener, FeedFragment fragment) {
        // Reports the view first and then the item at the same position, so a callback can pair
        // them by position.
        return new FeedItemAdapter(channelIndex, listener, fragment) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                if (adapterCallback != null) {
                    adapterCallback.onItemViewCreated(position, row);
                    adapterCallback.onItemBound(itemAt(position));
                }
                return row;
            }
        };
    }

    /** The list's play position tracker, handed to the rows that play videos. */
    public void setVideoPlayListener(VideoStopPlayScrollListener listener) {
        this.videoPlayListener = listener;
        // The wrapper receives the listener through setFragmentListener.
        setFragmentListener(listener);
    }

    public void setData(List<? extends IFeedItemViewType> items, List<ArticleFeed> topArticles) {
        // Replaces the rows and the top articles in the wrapper, then reports the new rows once.
        setItems(items, topArticles);
        notifyCallback();
    }

    public void addToTop(List<? extends IFeedItemViewType> items) {
        // New items go before the current rows, and the callback then gets the whole list.
        prependItems(items);
        notifyCallback();
    }

    @Override
    public void appendItems(List<? extends IFeedItemViewType> items) {
        // The super call runs first, so the callback sees the appended rows.
        super.appendItems(items);
        notifyCallback();
    }

    /** Drops the "refresh from here" divider rows of earlier refreshes. */
    public void trimData() {
        removeStyle4Items();
    }

    /** The articles shown, never null. */
    public List<ArticleFeed> getData() {
        List<ArticleFeed> articles = getArticles();
        // Falls back to a new empty list so callers can iterate without a null check; changes made
        // to that fallback list are not kept anywhere.
        return articles == null ? new ArrayList<ArticleFeed>() : articles;
    }

    public int getArticleCount() {
        return getDataCount();
    }

    public ArticleFeed getArticle(int index) {
        return getArticleAt(index);
    }

    public void refreshData() {
        refreshAll();
        notifyCallback();
    }

    public void release() {
        // The callback stays set, so data changes made after recycle still reach it.
        recycle();
    }

    private void notifyCallback() {
        if (adapterCallback != null) {
            // A new list is built on every call, so the callback can keep or change it without
            // altering the adapter's own item list.
            List<IFeedItemViewType> rows = new ArrayList<>();
            // While the placeholder shows, or before the inner adapter exists, the callback gets
            // an empty list.
            if (adapter != null && !isShowingPlaceholder()) {
                rows.addAll(adapter.getItems());
            }
            adapterCallback.onDataChanged(rows);
        }
    }
}
