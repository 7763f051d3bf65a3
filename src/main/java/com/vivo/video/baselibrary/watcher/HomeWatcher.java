/*
 * Reports Home and Recent Apps presses to listeners by watching the broadcast for closing system
 * dialogs. register and unregister toggle one receiver with a flag, so repeated calls in the same
 * direction do nothing, and listeners may be added before or after registering. The receiver reads
 * the "reason" extra and dispatches "homekey" to onHomePressed and "recentapps" to
 * onRecentAppsPressed of each listener in insertion order. Other reasons are logged and ignored.
 */
package com.vivo.video.baselibrary.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;

/**
 * 监听Home键
 */
public class HomeWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeReceiver receiver;
    /**
     * A plain list: a listener added twice is called twice, and removeListener drops only its
     * first occurrence.
     */
    private ArrayList<HomeKeyListener> listeners = new ArrayList<>();
    private boolean registered = false;

    public HomeWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeReceiver();
    }


    public void addListener(HomeKeyListener listener) {
        listeners.add(listener);
    }


    public void removeListener(HomeKeyListener listener) {
        listeners.remove(listener);
    }

    public void register() {
        if (receiver == null || registered) {
            return;
        }
        registered = true;
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver == null || (!registered)) {
            return;
        }
        registered = false;
        // Unregisters from the same context the constructor stored and register used.
        context.unregisterReceiver(receiver);
    }


    /**
     * 广播接收者
     */
    class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason extra are dropped before logging.
                if (reason == null) {
                    return;
                }
                Logger.info("VideoPlayer.HomeWatcher", "action:" + action + ",reason:" + reason);
                if (listeners.isEmpty()) {
                    return;
                }
                // Home键
                if (TextUtils.equals(reason, "homekey")) {
                    // The list is iterated directly, so adding or removing a listener from inside
                    // a callback throws ConcurrentModificationException.
                    for (HomeKeyListener listener : listeners) {
                        listener.onHomePressed();
                    }
                }
                // 最近任务键
                else if (TextUtils.equals(reason, "recentapps")) {
                    for (HomeKeyListener listener : listeners) {
                        listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }

    public interface HomeKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

}
