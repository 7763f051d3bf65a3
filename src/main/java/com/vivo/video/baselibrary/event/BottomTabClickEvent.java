package com.vivo.video.baselibrary.event;

/**
 * A bottom tab was clicked.
 */
public class BottomTabClickEvent {

    public String tabName;
    public int refreshType;

    public BottomTabClickEvent() {
    }

}
