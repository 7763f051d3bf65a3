package com.vivo.video.baselibrary.event;

/**
 * A home tab was double-clicked: which tab ({@link #tab}), how the refresh was triggered
 * ({@link #trigType}) and on which host screen ({@link #pageFrom}). Some pages read the tab under
 * {@link #tabTag} or {@link #tabName} and the trigger under {@link #position}; the constructor
 * fills those too.
 */
public class DoubleClickEvent {

    public String tab;
    public int trigType;
    public int pageFrom;

    public String tabTag;
    public String tabName;
    public int position;

    public DoubleClickEvent() {
    }

    public DoubleClickEvent(String tab, int trigType, int pageFrom) {
        this.tab = tab;
        this.tabTag = tab;
        this.tabName = tab;
        this.trigType = trigType;
        this.position = trigType;
        this.pageFrom = pageFrom;
    }
}
