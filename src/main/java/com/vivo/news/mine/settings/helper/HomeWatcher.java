/*
 * Listens for the system broadcast sent when system dialogs close, and turns its reason extra into
 * Home or Recent Apps callbacks for registered listeners. startWatching registers one receiver
 * against the given context and stopWatching unregisters it. The registered flag makes repeated
 * calls harmless, and calling stopWatching before startWatching does nothing.
 */
package com.vivo.news.mine.settings.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.news.base.utils.HotNewsLog;

import java.util.ArrayList;

public class HomeWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeWatcher.SystemDialogReceiver receiver;

    //待观察者
    private ArrayList<HomeWatcher.HomeKeyListener> listeners
            = new ArrayList<HomeWatcher.HomeKeyListener>();
    /**
     * Tracks registration so unregisterReceiver is called only for a receiver that is actually
     * registered.
     */
    private boolean registered = false;

    public HomeWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeWatcher.SystemDialogReceiver();
    }

    public void addListener(HomeWatcher.HomeKeyListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes one occurrence, matched by equals; a listener that was never added is ignored.
     */
    public void removeListener(HomeWatcher.HomeKeyListener listener) {
        listeners.remove(listener);
    }

    public void startWatching() {
        if (receiver != null && !registered) {
            registered = true;
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatching() {
        if (receiver != null && registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    //监听广播
    class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    HotNewsLog.logVerbose("VideoPlayer.HomeWatcher","action:"+action+",reason:"+reason);
                    // Reasons other than homekey and recentapps are logged but never reach
                    // listeners.
                    if (!listeners.isEmpty()) {
                        if (reason.equals("homekey")) {
                            // Listeners are called in the order they were added, and one added
                            // twice is called twice. Adding or removing a listener inside a
                            // callback changes the list during this for-each loop and throws
                            // ConcurrentModificationException.
                            for (HomeWatcher.HomeKeyListener listener : listeners) {
                                listener.onHomePressed();
                            }
                        } else if (reason.equals("recentapps")) {
                            for (HomeWatcher.HomeKeyListener listener : listeners) {
                                listener.onRecentAppsPressed();
                            }
                        }
                    }
                }
            }
        }
    }

    //接口用来回调调用方的方法
    public interface HomeKeyListener {
        void onHomePressed();
        void onRecentAppsPressed();
    }

}
