/*
 * Keeps one process-wide TouchCallback in a static field; each set replaces the previous one, and
 * get returns null until one is set.
 */
package com.vivo.support.browser.ui;

import android.view.MotionEvent;

public class CallbackHolder {

    private static TouchCallback callback;

    public interface TouchCallback {
        boolean isReady();

        int size();

        long getTime();

        boolean handleTouchEvent(MotionEvent event);

        int findIndexOf(String id);

        boolean filter(Object item);
    }

    public static void setCallback(TouchCallback callback) {
        CallbackHolder.callback = callback;
    }

    public static TouchCallback getCallback() {

        return callback;
    }

}
