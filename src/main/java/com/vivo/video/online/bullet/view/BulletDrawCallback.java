package com.vivo.video.online.bullet.view;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.d;

/**
 * 弹幕回调，不做处理
 */
public class BulletDrawCallback extends master.flame.danmaku.danmaku.model.android.b.a {
    private f engine;

    public BulletDrawCallback(f engine) {
        this.engine = engine;
    }

    /**
     * Both overrides do nothing. engine is stored but never read in this class.
     */
    @Override
    public void a(d danmu, boolean flag) {
    }

    @Override
    public void a(d danmu) {
    }
}
