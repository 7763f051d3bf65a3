package com.vivo.video.baselibrary.event;

/**
 * Favourite marks changed for the keys.
 */
public class ItemMarkEvent {

    public java.util.List<String> keys;
    private String key;
    private int count;

    public ItemMarkEvent() {
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

}
