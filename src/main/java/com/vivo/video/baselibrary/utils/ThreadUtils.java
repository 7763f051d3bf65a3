package com.vivo.video.baselibrary.utils;

/**
 * Thread checks of the video library.
 */
public class ThreadUtils {

    /** The player objects are built and used on the main thread only. */
    public static void checkThread() {
        ThreadChecker.check();
    }
}
