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

    default Object getChannelId() {
        return null;
    }

    default Object getChannelType() {
        return null;
    }

    default int getDataCount() {
        return 0;
    }

    /** The list's style settings: its feed view delegate. */
    default FeedFragment getFeedsConfig() {
        return getFeedViewDelegate();
    }

    /** The player of the list's inline videos. */
    default com.vivo.browser.ui.module.video.news.VideoPlayManager getPlayerHelper() {
        return com.vivo.browser.ui.module.video.news.VideoPlayManager.getInstance();
    }

    default boolean getHeaderView() {
        return false;
    }

    default PullRefreshController getRefreshController() {
        return null;
    }

    default com.vivo.browser.feeds.ui.fragment.FeedFragment getFragment() {
        return null;
    }

    default int getPageType() {
        return 0;
    }

    default String getChannelIdValue() {
        return null;
    }

    default int getCardType() {
        return 0;
    }

    default com.vivo.browser.feeds.ui.widget.PullRefreshController getPresenter() {
        return null;
    }
}
