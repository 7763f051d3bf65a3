package com.vivo.video.baselibrary.event;

/**
 * A tab was double-clicked.
 */
public class DoubleClickEvent {

    public String tabTag;
    public String tabName;
    public int position;

    public DoubleClickEvent() {
    }

}
