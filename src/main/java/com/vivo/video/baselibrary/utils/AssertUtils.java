package com.vivo.video.baselibrary.utils;

/**
 * Checks of conditions the code relies on; a failed one is a programming error.
 */
public class AssertUtils {

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("assertion failed");
        }
    }
}
