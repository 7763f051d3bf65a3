/*
 * Creates the instance on the first get with double-checked locking; volatile makes the stored
 * instance visible to other threads, and create runs once unless it returns null.
 */
package com.vivo.content.base.utils;

/**
 * Lazily created single instance.
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
