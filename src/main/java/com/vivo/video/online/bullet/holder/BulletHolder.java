/*
 * Pairs a BulletItem with a DanmakuContext. Both are set once in the constructor and are only read
 * back through getters.
 */
package com.vivo.video.online.bullet.holder;

import com.vivo.video.online.bullet.view.BulletItem;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class BulletHolder {
    private BulletItem item;
    private DanmakuContext danmakuContext;

    public BulletItem getItem() {
        return item;
    }

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public BulletHolder(BulletItem item, DanmakuContext dmkContext) {
        this.item = item;
        this.danmakuContext = dmkContext;
    }
}
