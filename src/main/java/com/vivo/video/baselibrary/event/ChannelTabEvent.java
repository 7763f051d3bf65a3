package com.vivo.video.baselibrary.event;

/**
 * Asks a tab to switch to a channel.
 */
public class ChannelTabEvent {

    private String tab;
    private int type;
    private int position;

    public ChannelTabEvent(String tab, int type, int position) {
        this.tab = tab;
        this.type = type;
        this.position = position;
    }

    public String getTab() {
        return tab;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

}
