/*
 * Counter holding a value, a limit check and an update count.
 */
package com.vivo.browser.comment.utils;

public interface ThresholdCounter {

    void setValue(int value);

    boolean isLimitReached();

    int getUpdateCount();

}
