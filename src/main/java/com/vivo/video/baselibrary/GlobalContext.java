/*
 * Process-wide holder for the Application context. setContext must run first, on the main thread,
 * with an Application; after that getContext returns it.
 */
package com.vivo.video.baselibrary;

import android.app.Application;
import android.content.Context;
import android.support.annotation.MainThread;

import java.lang.ref.WeakReference;

public class GlobalContext {
    private static WeakReference<Context> contextRef;
    private static boolean initialized;

    /**
     * 获取在Application中设置进来的Context
     */
    public static Context getContext() {
        // This checks the flag rather than the reference, so a call before setContext throws
        // instead of returning null.
        if (!initialized) {
            throw new IllegalStateException("null context, "
                    + "call GlobalContext.set() in Application");
        }

        return contextRef.get();
    }

    /**
     * 设置GlobalContext
     */
    @MainThread
    public static void setContext(Context context) {
        // Activities and other non-Application contexts are rejected here.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("please set application context");
        }

        initialized = true;
        contextRef = new WeakReference<>(context);
    }
}
