/*
 * Holds one video's play settings as a mix of public fields and getter/setter pairs.
 * PlayConfigFactory and PlayOptionsFactory build it from a play type and turn on auto-play and
 * mute for types 7 and 8. The int constructor copies the play type into the player and controller
 * types, which have no setters, so the three stay equal. The no-argument constructor leaves all
 * three at 0.
 */
package com.vivo.content.common.player.config;

/**
 * How one video is played: its play type (where it plays: list, full screen, immersive, ...),
 * the controller it gets, and its auto-play, mute and resume flags.
 */
public class PlayConfig {
    public int playType;
    public boolean configFlag;
    public Object callback;
    public boolean continuePlay;
    public boolean mute;
    public boolean autoPlay;
    /**
     * Separate from mute, which is the field isMute reads and the factories set.
     */
    public boolean muted;
    public boolean needReset;
    private boolean playIfPaused;
    private int playerType;
    private int controllerType;
    private String commentSource;
    private com.vivo.content.common.player.ViewCallback viewCallback;
    private int replayLayoutId;
    private boolean loop;
    private com.vivo.content.common.player.ViewReadyListener viewReadyListener;

    public PlayConfig() {
    }

    public PlayConfig(int playType) {
        this.playType = playType;
        this.playerType = playType;
        this.controllerType = playType;
    }

    /**
     * autoPlay is also a public field, so it can be changed without this setter.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPlayIfPaused() {
        return playIfPaused;
    }

    public void setPlayIfPaused(boolean playIfPaused) {
        this.playIfPaused = playIfPaused;
    }

    public boolean isMute() {
        return mute;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Returns the same value as getChannelId, the play type.
     */
    public int getType() {
        return playType;
    }

    public int getControllerType() {
        return controllerType;
    }

    /** The list a video plays in is told apart by its play type (1 feed list, 7 immersive list). */
    public int getChannelId() {
        return playType;
    }

    public String getCommentSource() {
        return commentSource;
    }

    public void setCommentSource(String commentSource) {
        this.commentSource = commentSource;
    }

    public com.vivo.content.common.player.ViewCallback getViewCallback() {
        return viewCallback;
    }

    public void setViewCallback(com.vivo.content.common.player.ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public int getReplayLayoutId() {
        return replayLayoutId;
    }

    public void setReplayLayoutId(int replayLayoutId) {
        this.replayLayoutId = replayLayoutId;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public com.vivo.content.common.player.ViewReadyListener getViewReadyListener() {
        return viewReadyListener;
    }

    public void setViewReadyListener(com.vivo.content.common.player.ViewReadyListener listener) {
        this.viewReadyListener = listener;
    }
}
