package com.vivo.video.online.bullet.view;

import android.os.Handler;
import android.os.Looper;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Prepares a bullet view's danmaku set from its config and parser, on the main thread, then tells
 * the callback and the view that the bullets are ready.
 */
public class BulletDrawHandler {

    private final VivoDanmakuControlView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DanmakuContext config;
    private master.flame.danmaku.danmaku.a.a parser;
    private master.flame.danmaku.a.c.a callback;
    private final boolean enableCache;

    public BulletDrawHandler(DanmakuContext config, VivoDanmakuControlView view, boolean enableCache) {
        this.config = config;
        this.view = view;
        this.enableCache = enableCache;
    }

    public void setConfig(DanmakuContext config) {
        this.config = config;
    }

    public void setParser(master.flame.danmaku.danmaku.a.a parser) {
        this.parser = parser;
    }

    public void setCallback(master.flame.danmaku.a.c.a callback) {
        this.callback = callback;
    }

    public void prepare() {
        handler.post(() -> {
            view.markPrepared();
            if (callback != null) {
                callback.a();
            }
            view.onDanmakuReady();
        });
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
    }
}
