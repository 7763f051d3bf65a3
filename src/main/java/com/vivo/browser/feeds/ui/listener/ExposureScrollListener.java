package com.vivo.browser.feeds.ui.listener;

public class ExposureScrollListener {
    public ExposureScrollListener() {
    }

    public ExposureScrollListener(com.vivo.news.immersive.NewsAutoPlayVideoFragment arg0, com.vivo.browser.feeds.ui.adapter.FeedListAdapter arg1, boolean arg2) {
    }
}
