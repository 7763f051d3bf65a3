package com.vivo.video.online.shortvideo.player.playback;

public class FullScreenBackEvent {
    public int pageType;
    public boolean video;
}
