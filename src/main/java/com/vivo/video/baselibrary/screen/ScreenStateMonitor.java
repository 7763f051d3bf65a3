/*
 * Registers one broadcast receiver that turns the three system actions into the listener's three
 * callbacks. start registers it and stop unregisters it. The stored context also serves as the
 * registered flag, so a repeated start or stop does nothing.
 */
package com.vivo.video.baselibrary.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off and when the user unlocks it, between
 * {@link #start} and {@link #stop}.
 */
public class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final ScreenStateListener listener;
    private Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenStateMonitor(ScreenStateListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        // A start while already registered is ignored, so the receiver is never registered twice;
        // a null context is ignored too.
        if (this.context != null || context == null) {
            return;
        }
        // Where the application context exists it is kept instead, so a registered monitor does
        // not hold an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (context == null) {
            return;
        }
        // Unregistering a receiver the system no longer holds throws IllegalArgumentException. It
        // is swallowed so that stop still clears the context.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered any more.
        }
        context = null;
    }
}
