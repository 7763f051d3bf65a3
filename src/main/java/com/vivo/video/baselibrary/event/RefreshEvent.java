package com.vivo.video.baselibrary.event;

/**
 * Asks a list to refresh.
 */
public class RefreshEvent {

    public int eventType;
    public int refreshType;

    public RefreshEvent() {
    }

}
