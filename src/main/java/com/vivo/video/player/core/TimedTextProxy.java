/*
 * Pairs a SinglePlayerSdk with the EmptyListener it was given; addTrackListener builds one to
 * stand in for that listener.
 */
package com.vivo.video.player.core;

import com.vivo.video.player.event.listener.EmptyListener;

/**
 * 字幕使用代理
 */
final class TimedTextProxy implements EmptyListener {
    private final SinglePlayerSdk owner;
    private final EmptyListener delegate;

    TimedTextProxy(SinglePlayerSdk owner, EmptyListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
}
