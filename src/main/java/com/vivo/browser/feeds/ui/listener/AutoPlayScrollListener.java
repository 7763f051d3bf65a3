package com.vivo.browser.feeds.ui.listener;

public class AutoPlayScrollListener {
    public AutoPlayScrollListener() {
    }

    public AutoPlayScrollListener(java.lang.String arg0, int arg1, com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView arg2, com.vivo.browser.feeds.ui.fragment.IFeedFragment arg3) {
    }

    private String playPosition;

    public String getPlayPosition() {
        return playPosition;
    }
}
