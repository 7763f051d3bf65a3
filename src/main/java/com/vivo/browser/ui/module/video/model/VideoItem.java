package com.vivo.browser.ui.module.video.model;

public class VideoItem {
    private int index;

    public int getIndex() {
        return index;
    }
}
