package com.vivo.video.baselibrary.event;

/**
 * A tab was double-clicked.
 */
public class TabDoubleClickEvent {

    public String tab;
    public int type;

    public TabDoubleClickEvent(String tab, int type) {
        this.tab = tab;
        this.type = type;
    }

}
