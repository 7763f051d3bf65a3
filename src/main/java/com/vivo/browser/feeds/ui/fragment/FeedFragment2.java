package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

/**
 * Narrower view of a feed screen. It exposes the list, the footer and the FeedFragment delegate
 * rather than the drawing helpers.
 */
public interface FeedFragment2 {

    boolean getUserVisibleHint();

    // The small-video card adapters implement the page and card names; the list fragments the
    // feed names. Each answers through the other when it is not implemented.

    default int getFeedType() {
        return getPageType();
    }

    default String getChannelName() {
        return getChannelIdValue();
    }

    default int getFeedPosition() {
        return getCardType();
    }

    // The feed list fragment implements the names on the right; the delegate names answer
    // through them.

    default FeedFragment getFeedViewDelegate() {
        FeedFragment styleProvider = getFeedStyleProvider();
        return styleProvider != null ? styleProvider : getFragment();
    }

    default ICallHomePresenterListener getPresenterListener() {
        ICallHomePresenterListener listener = getCallHomePresenterListener();
        return listener != null ? listener : getCardListener();
    }

    default ICallHomePresenterListener getCardListener() {
        return null;
    }

    default Object getItemAt(int position) {
        return getItem(position);
    }

    default LoadMoreListView getListView() {
        return getRecyclerView();
    }

    default PullRefreshController getFooterView() {
        PullRefreshController refresher = getPullDownRefresher();
        return refresher != null ? refresher : getRefreshController();
    }

    default FeedFragment getFeedStyleProvider() {
        return null;
    }

    default ICallHomePresenterListener getCallHomePresenterListener() {
        return null;
    }

    default Object getItem(int position) {
        return null;
    }

    default int getItemCount() {
        return 0;
    }

    default LoadMoreListView getRecyclerView() {
        return null;
    }

    default PullRefreshController getPullDownRefresher() {
        return null;
    }

    /** Id of the list's channel (see getChannelIdValue). */
    default String getChannelId() {
        return getChannelIdValue();
    }

    /** The channel's type as the statistics read it; 0 when unknown. */
    default int getChannelType() {
        return 0;
    }

    /** The number of items getItemAt answers for. */
    default int getDataCount() {
        return getItemCount();
    }

    /** The list's style settings: its feed view delegate. */
    default FeedFragment getFeedsConfig() {
        return getFeedViewDelegate();
    }

    /** The player of the list's inline videos. */
    default com.vivo.browser.ui.module.video.news.VideoPlayManager getPlayerHelper() {
        return com.vivo.browser.ui.module.video.news.VideoPlayManager.getInstance();
    }

    /** The view above the list that slides with it (the refresh header); by default the list. */
    default android.view.View getHeaderView() {
        return getRecyclerView();
    }

    /** The controller of the pull-down refresh: the list fragment's refresher. */
    default PullRefreshController getRefreshController() {
        return getPullDownRefresher();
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
}
