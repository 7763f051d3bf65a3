package com.vivo.browser.feeds.ui.fragment;

/**
 * The picture and small-video channel (id 20001).
 */
public class ImageFeedFragment extends EntertainmentFeedFragment {
    @Override
    protected String getLogTag() {
        return "Feeds.ImageFeedFragment";
    }
}
