package com.vivo.browser.feeds.ui.fragment;

/**
 * The video channel (id 20001): its items come as inline video rows (style 5), which play in the
 * list through the video feed's row callbacks.
 */
public class ImageFeedFragment extends VideoFeedFragment {
    @Override
    protected String getLogTag() {
        return "Feeds.ImageFeedFragment";
    }
}
