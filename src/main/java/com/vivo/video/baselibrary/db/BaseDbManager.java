package com.vivo.video.baselibrary.db;

/**
 * Base of a module's database: {@link #init} opens it once through {@link #onInit}.
 */
public abstract class BaseDbManager<T> {

    private volatile boolean initialized;

    public abstract void onInit();

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            onInit();
        }
    }
}
