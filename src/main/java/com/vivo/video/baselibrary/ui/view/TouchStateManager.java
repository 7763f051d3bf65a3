package com.vivo.video.baselibrary.ui.view;

import android.util.SparseIntArray;

/**
 * Touch states that views share by key; for example whether a swipe is being taken over by
 * another view.
 */
public class TouchStateManager {

    public static final int KEY_SWIPE = 1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_INTERCEPT = 1;

    private static final TouchStateManager INSTANCE = new TouchStateManager();

    private final SparseIntArray states = new SparseIntArray();

    public static TouchStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setState(int key, int state) {
        states.put(key, state);
    }

    public synchronized int getState(int key) {
        return states.get(key, STATE_NORMAL);
    }
}
