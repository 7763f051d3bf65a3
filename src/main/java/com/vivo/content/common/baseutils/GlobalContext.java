/*
 * Holds the application context for code that has no context of its own; get throws until set has
 * been called, normally from the Application.
 */
package com.vivo.content.common.baseutils;

import android.app.Application;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class GlobalContext {
    private static WeakReference<Context> contextRef;
    private static boolean isSet = false;

    @NonNull
    @SuppressWarnings("unchecked")
    public static Context get() {
        if (!isSet) {
            throw new IllegalStateException("null context, call GlobalContext.set() in Application");
        }

        return contextRef.get();
    }

    @MainThread
    @SuppressWarnings("unchecked")
    public static void set(@NonNull Context context) {
        // Only an Application instance is accepted, so an Activity or other short-lived context is
        // rejected.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("please set application context");
        }

        // The isSet flag, not the reference, decides whether get throws; a later set replaces the
        // stored reference.
        isSet = true;
        contextRef = new WeakReference<Context>(context);
    }
}
