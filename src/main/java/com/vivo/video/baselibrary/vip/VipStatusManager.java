/*
 * Holds the latest status event and a weak map from owner to callback. update stores the event,
 * copies the callbacks under the lock and calls them outside it, on the caller's thread. Weak keys
 * let an owner be collected without unregistering, which drops its callback.
 */
package com.vivo.video.baselibrary.vip;

import android.support.v4.util.Consumer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The member (VIP) and login status; owners register a callback that hears each change.
 */
public class VipStatusManager {

    private static final VipStatusManager INSTANCE = new VipStatusManager();

    private final Map<Object, Consumer<VipStatusEvent>> callbacks = new WeakHashMap<>();
    private volatile VipStatusEvent current;

    public static VipStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object owner, Consumer<VipStatusEvent> callback) {
        // Each owner has one callback: registering again replaces the earlier one.
        callbacks.put(owner, callback);
    }

    public synchronized void unregister(Object owner) {
        callbacks.remove(owner);
    }

    public boolean isVip() {
        VipStatusEvent event = current;
        // Before the first update, or when vipStatus is anything other than 1, the user counts as
        // a non-member.
        return event != null && event.vipStatus == 1;
    }

    public void update(VipStatusEvent event) {
        current = event;
        Map<Object, Consumer<VipStatusEvent>> copy;
        synchronized (this) {
            copy = new WeakHashMap<>(callbacks);
        }
        for (Consumer<VipStatusEvent> callback : copy.values()) {
            callback.accept(event);
        }
    }
}
