package com.vivo.video;

/**
 * Resources the host app gives the video module: mode is a colour resource for the theme colour
 * (tabs, expandable text) and position the drawable shown when there is no network. The others
 * stay 0, so each page uses its own default.
 */
public class PlaybackState {

    private static final PlaybackState INSTANCE = new PlaybackState();

    private int mode;
    private int position;
    private int duration;
    private int width;
    private int detailBackgroundRes;

    public static PlaybackState getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getDetailBackgroundRes() {
        return detailBackgroundRes;
    }
}
