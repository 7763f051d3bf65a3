package com.vivo.video.baselibrary.event;

/**
 * Posted when favourites change; clearAll when all were removed.
 */
public class FavoriteChangedEvent {

    private boolean changed;
    private Object extra;

    public FavoriteChangedEvent(boolean changed, Object extra) {
        this.changed = changed;
        this.extra = extra;
    }

    public boolean isChanged() {
        return changed;
    }

    public Object getExtra() {
        return extra;
    }

}
