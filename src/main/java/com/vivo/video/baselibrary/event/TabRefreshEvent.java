package com.vivo.video.baselibrary.event;

/**
 * Asks a tab to refresh: a RefreshEvent whose eventType is the tab's type, so the subscribers of
 * RefreshEvent receive it.
 */
public class TabRefreshEvent extends RefreshEvent {

    private int position;

    public TabRefreshEvent(String type, int refreshType, int position) {
        this.eventType = type;
        this.refreshType = refreshType;
        this.position = position;
    }

    public String getType() {
        return eventType;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public int getPosition() {
        return position;
    }

}
