package com.vivo.content.common.player.config;

public class PlayConfig {
    public boolean configFlag;

    public com.vivo.content.common.player.config.PlayConfig playType;

    public Object callback;

    public Object continuePlay;

    public boolean mute;

    public boolean autoPlay;

    public Object muted;

    public Object needReset;

    public void setAutoPlay(boolean arg0) {
        this.autoPlay = arg0;
    }

    private boolean playIfPaused;

    public boolean isPlayIfPaused() {
        return playIfPaused;
    }

    public boolean isMute() {
        return mute;
    }

    private int playerType;

    public int getPlayerType() {
        return playerType;
    }

    private boolean channelId;

    public boolean getChannelId() {
        return channelId;
    }

    private int type;

    public int getType() {
        return type;
    }

    private int controllerType;

    public int getControllerType() {
        return controllerType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    private String viewCallback;

    public String getViewCallback() {
        return viewCallback;
    }

    private String replayLayoutId;

    public String getReplayLayoutId() {
        return replayLayoutId;
    }

    private boolean loop;

    public boolean isLoop() {
        return loop;
    }
}
