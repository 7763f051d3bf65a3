/*
 * Tracks screen-on, screen-off and unlock events for one listener. start stores the listener,
 * registers a receiver for the three broadcasts and at once reports the current screen state read
 * from PowerManager, so the listener knows the state without waiting for a change. stop
 * unregisters. Nothing records whether the receiver is registered, so calls must alternate: stop
 * without a matching start makes unregisterReceiver throw IllegalArgumentException.
 */
package com.vivo.video.baselibrary.watcher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

public class ScreenStateWatcher {

    private Context context;

    private ScreenStateListener listener;

    private ScreenReceiver receiver;

    public ScreenStateWatcher(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public void start(ScreenStateListener listener) {
        this.listener = listener;
        registerReceiver();
        // The initial report calls only onScreenOn or onScreenOff; onUserPresent comes only from
        // the broadcast.
        notifyScreenState();
    }

    public void stop() {
        unregisterReceiver();
    }

    /**
     * 开始的时候调用，获取屏幕当前状态
     */
    @SuppressLint("NewApi")
    private void notifyScreenState() {
        if (context == null) {
            return;
        }
        // The state is read synchronously on the calling thread, so the first callback runs inside
        // start.
        PowerManager mPM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mPM == null) {
            return;
        }
        if (mPM.isScreenOn()) {
            if(listener!=null) {
                listener.onScreenOn();
            }
        } else {
            if(listener!=null) {
                listener.onScreenOff();
            }
        }
    }

    private void registerReceiver() {
        if (context != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // With no handler given, onReceive and so every later listener call run on the main
            // thread.
            context.registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Written and read only within a single onReceive call.
         */
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (TextUtils.equals(lastAction, Intent.ACTION_SCREEN_ON)) {
                listener.onScreenOn();
            } else if (TextUtils.equals(lastAction, Intent.ACTION_SCREEN_OFF)) {
                listener.onScreenOff();
            } else if (TextUtils.equals(lastAction, Intent.ACTION_USER_PRESENT)) {
                listener.onUserPresent();
            }
        }
    }

    /**
     * 屏幕状态回调
     */
    public interface ScreenStateListener {
        /**
         * 解锁了屏幕
         */
        void onUserPresent();

        /**
         * 打开了屏幕
         */
        void onScreenOn();

        /**
         * 关闭了屏幕
         */
        void onScreenOff();
    }
}
