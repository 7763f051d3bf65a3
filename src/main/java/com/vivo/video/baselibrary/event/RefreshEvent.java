package com.vivo.video.baselibrary.event;

/**
 * Asks a list to refresh. eventType names the tab that is asked ("h5_type_refresh", ...).
 */
public class RefreshEvent {

    public String eventType;
    public int refreshType;

    public RefreshEvent() {
    }

}
