package com.vivo.browser.feeds.ui.listener;

public class FeedListReporter {
    public FeedListReporter() {
    }

    public FeedListReporter(com.vivo.browser.feeds.ui.fragment.FeedFragment2 arg0) {
    }
}
