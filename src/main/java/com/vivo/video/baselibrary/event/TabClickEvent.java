package com.vivo.video.baselibrary.event;

/**
 * A tab was clicked.
 */
public class TabClickEvent {

    public String tag;

    public TabClickEvent(String tag) {
        this.tag = tag;
    }

}
