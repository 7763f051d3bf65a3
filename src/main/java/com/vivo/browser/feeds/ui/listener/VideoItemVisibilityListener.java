package com.vivo.browser.feeds.ui.listener;

public class VideoItemVisibilityListener {
    public VideoItemVisibilityListener() {
    }

    public VideoItemVisibilityListener(com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView arg0) {
    }

    public Object release() {
        return null;
    }
}
