package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ui.callback.UrlCallback;

/**
 * The channel of type 3, the local city channel: a feed with the city header, whose clicks go to
 * the url callback.
 */
public class SpecialFeedFragment extends LocalFeedFragment {
    @Override
    public void setUrlCallback(UrlCallback callback) {
        super.setUrlCallback(callback);
        setPullRefreshCallback(callback);
    }

    @Override
    protected String getLogTag() {
        return "Feeds.SpecialFeedFragment";
    }
}
