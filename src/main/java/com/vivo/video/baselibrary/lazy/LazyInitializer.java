package com.vivo.video.baselibrary.lazy;

/**
 * Runs {@link #onInit} once, on first need.
 */
public abstract class LazyInitializer {

    private volatile boolean initialized;

    public abstract void onInit();

    public synchronized void ensureInit() {
        if (!initialized) {
            initialized = true;
            onInit();
        }
    }
}
