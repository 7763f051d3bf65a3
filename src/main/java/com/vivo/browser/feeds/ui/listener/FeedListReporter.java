package com.vivo.browser.feeds.ui.listener;

import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;

/**
 * Reports the refreshes of one feed list as refresh events.
 */
public class FeedListReporter implements IFeedListReporter {
    private final FeedFragment2 fragment;

    public FeedListReporter(FeedFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reportRefresh(int refreshType) {
        HotNewsReporter.reportRefreshClick();
    }
}
