package com.vivo.video.player;

/**
 * Holds the host's play-statistics callback that every play control view runs when playback
 * starts. None is held until the host sets one.
 */
public class PlayerControllerCallbackHolder {
    private static final PlayerControllerCallbackHolder sInstance = new PlayerControllerCallbackHolder();
    private PlayerCallback callback;

    public static PlayerControllerCallbackHolder getInstance() {
        return sInstance;
    }

    public PlayerCallback getCallback() {
        return callback;
    }
}
