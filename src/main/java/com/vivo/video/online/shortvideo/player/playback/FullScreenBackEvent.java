package com.vivo.video.online.shortvideo.player.playback;

public class FullScreenBackEvent {
}
