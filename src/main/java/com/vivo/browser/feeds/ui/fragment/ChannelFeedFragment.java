package com.vivo.browser.feeds.ui.fragment;

/**
 * A plain channel page (id 107).
 */
public class ChannelFeedFragment extends OrdinaryFeedFragment {
    @Override
    protected String getLogTag() {
        return "Feeds.ChannelFeedFragment";
    }
}
