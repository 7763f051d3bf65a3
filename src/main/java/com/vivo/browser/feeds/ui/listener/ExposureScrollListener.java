/*
 * Both constructors ignore their arguments, and the class has no fields, so every instance holds
 * no state.
 */
package com.vivo.browser.feeds.ui.listener;

public class ExposureScrollListener {
    public ExposureScrollListener() {
    }

    public ExposureScrollListener(com.vivo.news.immersive.NewsAutoPlayVideoFragment fragment, com.vivo.browser.feeds.ui.adapter.FeedListAdapter adapter, boolean arg2) {
    }
}
