package com.vivo.video.online.bullet.holder;

import com.vivo.video.online.bullet.view.BulletItem;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/** A bullet that could not be shown yet, to be shown again by the view of the same context. */
public class BulletRetryEvent {
    private final BulletItem danmaku;
    private final DanmakuContext danmakuContext;

    public BulletRetryEvent(BulletItem danmaku, DanmakuContext danmakuContext) {
        this.danmaku = danmaku;
        this.danmakuContext = danmakuContext;
    }

    public BulletItem getDanmaku() {
        return danmaku;
    }

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }
}
