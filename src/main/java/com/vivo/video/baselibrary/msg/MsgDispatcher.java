package com.vivo.video.baselibrary.msg;

import android.app.NotificationManager;
import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.unread.UnreadManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands unread message counts to the listeners registered for their types; marking a type read
 * clears its count, and its notification can be removed.
 */
public class MsgDispatcher {

    private static final Map<IListener, int[]> LISTENERS = new WeakHashMap<>();

    static {
        UnreadManager.addObserver(MsgDispatcher::dispatch);
    }

    public static void register(IListener listener, int[] types) {
        if (listener == null || types == null) {
            return;
        }
        synchronized (LISTENERS) {
            LISTENERS.put(listener, types.clone());
        }
        for (int type : types) {
            listener.onMessage(type, UnreadManager.getUnread(type));
        }
    }

    public static void unregister(IListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    public static void markRead(int type) {
        UnreadManager.clearUnread(type);
    }

    /** Removes the notification shown for the type (its id is the type). */
    public static void clearNotify(int type) {
        NotificationManager manager = (NotificationManager) GlobalContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(type);
        }
    }

    private static void dispatch() {
        Map<IListener, int[]> copy;
        synchronized (LISTENERS) {
            copy = new WeakHashMap<>(LISTENERS);
        }
        for (Map.Entry<IListener, int[]> entry : copy.entrySet()) {
            for (int type : entry.getValue()) {
                entry.getKey().onMessage(type, UnreadManager.getUnread(type));
            }
        }
    }
}
