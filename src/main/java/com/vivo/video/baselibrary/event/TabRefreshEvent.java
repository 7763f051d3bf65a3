package com.vivo.video.baselibrary.event;

/**
 * Asks a tab to refresh.
 */
public class TabRefreshEvent {

    private int type;
    private int refreshType;
    private int position;

    public TabRefreshEvent(int type, int refreshType, int position) {
        this.type = type;
        this.refreshType = refreshType;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public int getPosition() {
        return position;
    }

}
