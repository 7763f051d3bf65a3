/*
 * Relays display added, removed and changed events from the system DisplayManager to a replaceable
 * DisplayCallback. setDisplayCallback stores the callback and registers the shared listener, while
 * stopListening clears it and unregisters, after which events are dropped.
 */
package com.vivo.support.browser.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class DisplayMonitor {

    /**
     * Forwards each event with its display id; each method checks callback because it can be
     * cleared while events are still arriving.
     */
    private DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {

        @Override
        public void onDisplayAdded(int i) {
            if (callback != null) {
                callback.onDisplayAdded2(i);
            }
        }

        @Override
        public void onDisplayRemoved(int i) {
            if (callback != null) {
                callback.onDisplayRemoved2(i);
            }
        }

        @Override
        public void onDisplayChanged(int i) {
            if (callback != null) {
                callback.onDisplayChanged2(i);
            }
        }
    };

    private DisplayManager displayManager;
    private DisplayCallback callback;

    public DisplayMonitor(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public void setDisplayCallback(DisplayCallback callback) {
        // A null callback is ignored and leaves any earlier callback and registration in place.
        if (callback == null) {
            return;
        }
        this.callback = callback;
        if (displayManager != null) {
            // A null handler makes events arrive on the calling thread's looper.
            displayManager.registerDisplayListener(displayListener, null);
        }
    }

    public void stopListening() {
        // Cleared before unregistering, so any event delivered in between is ignored.
        callback = null;
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * The methods are empty defaults, so a subclass overrides only the events it needs.
     */
    public static class DisplayCallback {
        public void onDisplayChanged2(int i) {}
        public void onDisplayAdded2(int i) {}
        public void onDisplayRemoved2(int i) {}
    }
}
