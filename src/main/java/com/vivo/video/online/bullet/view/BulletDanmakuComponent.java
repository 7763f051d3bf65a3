package com.vivo.video.online.bullet.view;

/**
 * The bullet context's sync component: bullets follow the player's clock, which
 * VivoDanmakuControlView reads, so the engine keeps no clock of its own.
 */
public class BulletDanmakuComponent {
}
