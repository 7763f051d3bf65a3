/*
 * Danmaku context whose constructor puts this package's BulletDanmakuFactory and
 * BulletDanmakuComponent into the inherited t and s fields; create() is shorthand for calling that
 * constructor.
 */
package com.vivo.video.online.bullet.view;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 弹幕上下文
 */
public class BulletDanmakuContext extends DanmakuContext {
    public static BulletDanmakuContext create() {
        return new BulletDanmakuContext();
    }

    public BulletDanmakuContext() {
        t = BulletDanmakuFactory.create();
        s = new BulletDanmakuComponent();
    }
}
