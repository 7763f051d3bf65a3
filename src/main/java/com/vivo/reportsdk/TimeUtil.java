/*
 * Current time in whole seconds; integer division drops the milliseconds, so 1999 ms gives 1.
 */
package com.vivo.reportsdk;

/**
 * Util of time.
 *
 */
public class TimeUtil {

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
