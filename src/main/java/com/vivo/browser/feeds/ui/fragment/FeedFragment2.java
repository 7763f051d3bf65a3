package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

/**
 * Narrower view of a feed screen. It exposes the list, the footer and the FeedFragment delegate
 * rather than the drawing helpers.
 */
public interface FeedFragment2 {

    FeedFragment getFeedViewDelegate();
    ICallHomePresenterListener getPresenterListener();

    int getFeedType();
    boolean getUserVisibleHint();
    String getChannelName();
    int getFeedPosition();
    Object getItemAt(int position);
    LoadMoreListView getListView();
    PullRefreshController getFooterView();
}
