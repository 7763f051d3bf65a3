package com.vivo.browser.feeds.ui.listener;

public class VideoPreloadScrollListener {
    public VideoPreloadScrollListener() {
    }

    public VideoPreloadScrollListener(com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView arg0, android.content.Context arg1, java.lang.String arg2) {
    }

    public void preload() {
    }
}
