package com.vivo.video.online.smallvideo.holder;

/**
 * Each setter replaces one field; a null title or user name is stored as given.
 */
public class VideoTextState {
    private String title;
    private String userName;
    private boolean enabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
