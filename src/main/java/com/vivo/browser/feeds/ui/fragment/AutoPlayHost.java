package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ui.widget.PullRefreshController;

/**
 * The auto-play immersive page as its list and presenters see it: its feed, its bottom bar and
 * its list's items.
 */
public interface AutoPlayHost {
    boolean closeFragment();

    FeedFragment getDataSource();

    PullRefreshController getBottomBar();

    int getSourceType();

    int getAdapterCount();

    Object getAdapterItem(int position);
}
