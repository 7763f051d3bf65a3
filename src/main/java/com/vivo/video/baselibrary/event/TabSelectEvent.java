package com.vivo.video.baselibrary.event;

/**
 * A tab was selected: its index and the one before.
 */
public class TabSelectEvent {

    private int tabIndex;
    private int lastIndex;
    private int pageFrom;

    public TabSelectEvent(int tabIndex, int lastIndex) {
        this.tabIndex = tabIndex;
        this.lastIndex = lastIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getCurrentIndex() {
        return tabIndex;
    }

    public int getPosition() {
        return tabIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getLastPosition() {
        return lastIndex;
    }

    public int getPageFrom() {
        return pageFrom;
    }

}
