package com.vivo.video.player.view;

/**
 * How the video is fitted into the player view.
 */
public enum VideoSizeType {
    DEFAULT,
    FIX_WIDTH,
    FIT_HEIGHT,
    FIT_XY
}
