/*
 * Keeps the last value set and counts setValue calls, which never reset.
 */
package com.vivo.browser.comment.utils;

public class ThresholdCounterImpl implements ThresholdCounter {

    private int value;
    private int updateCount = 0;

    @Override
    public int getUpdateCount() {
        return updateCount;
    }

    @Override
    public boolean isLimitReached() {
        // Inclusive: 7 or more reaches the limit, 6 does not.
        return value >= 7;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
        updateCount ++;
    }
}
