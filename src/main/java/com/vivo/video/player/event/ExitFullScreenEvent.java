package com.vivo.video.player.event;

/**
 * Posted on the event bus when the player leaves full screen by turning back to portrait.
 */
public class ExitFullScreenEvent {
}
