package com.vivo.browser.ui.module.video.model;

public class VideoItem {
    private boolean index;

    public boolean getIndex() {
        return index;
    }
}
