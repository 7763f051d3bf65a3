package com.vivo.video.baselibrary.event;

/**
 * Tells the player area's top and bottom on screen.
 */
public class PlayerSizeEvent {

    private int type;
    private int top;
    private int bottom;

    public PlayerSizeEvent(int type, int top, int bottom) {
        this.type = type;
        this.top = top;
        this.bottom = bottom;
    }

    public int getType() {
        return type;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

}
