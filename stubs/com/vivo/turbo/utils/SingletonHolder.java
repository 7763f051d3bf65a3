/* Stand-in for the WebTurbo SDK's lazy singleton holder: the instance is made once, on the first
 * get(). Callers override create() or createInstance(); either makes the instance. */
package com.vivo.turbo.utils;

public abstract class SingletonHolder<T> {

    private volatile T instance;

    protected T create() {
        return createInstance();
    }

    protected T createInstance() {
        return null;
    }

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
