package com.vivo.video.baselibrary.utils;

import android.os.Looper;

/**
 * Checks that the caller runs on the main thread.
 */
public class ThreadChecker {

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
