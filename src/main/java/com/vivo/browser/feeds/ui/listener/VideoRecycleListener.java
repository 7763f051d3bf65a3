package com.vivo.browser.feeds.ui.listener;

public class VideoRecycleListener {
    public VideoRecycleListener() {
    }

    public VideoRecycleListener(com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView arg0, com.vivo.browser.feeds.ui.listener.VideoListRecyclerListener arg1) {
    }
}
