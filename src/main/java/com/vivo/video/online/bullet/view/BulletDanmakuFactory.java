/*
 * Danmaku factory that creates a BulletItem for type 1 and leaves every other type to the
 * superclass. The constructor and the b and c overrides all end by calling resetConfig, so after
 * each of them d is 1000000 and e is a fresh g built from it. Type-1 items take whatever e is
 * current when they are created.
 */
package com.vivo.video.online.bullet.view;

import com.vivo.video.baselibrary.log.Logger;

import master.flame.danmaku.danmaku.model.android.d;

/**
 * 弹幕工厂
 */
public class BulletDanmakuFactory extends d {
    public static BulletDanmakuFactory create() {
        return new BulletDanmakuFactory();
    }

    public BulletDanmakuFactory() {
        resetConfig();
    }

    @Override
    public void b() {
        super.b();
        // resetConfig runs after super.b(), so the values it writes are the ones left in place.
        resetConfig();
    }

    @Override
    public void c() {
        try {
            super.c();
            resetConfig();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void resetConfig() {
        d = 1000000L;
        e = new master.flame.danmaku.danmaku.model.g(d);
    }

    @Override
    public master.flame.danmaku.danmaku.model.d a(int type, float dur, float refDur, float x, float y) {
        // The superclass item is still created for every type; for type 1 it is discarded and
        // replaced by a BulletItem built on the current e.
        master.flame.danmaku.danmaku.model.d danmaku = super.a(type, dur, refDur, x, y);
        // 类型为1时使用自定义弹幕
        if (type == 1) {
            danmaku = new BulletItem(e);
        }

        return danmaku;
    }
}
