/*
 * Broadcasts TemplateCallback events to every registered listener. The broadcaster is itself a
 * TemplateCallback, so one instance can be handed to code expecting a single callback. Each event
 * method wraps its call in a ListenerAction, and dispatch applies that action to each listener
 * still alive.
 */
package com.vivo.video.online.model;

import com.vivo.video.online.adapter.TemplateCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发封装类
 */
public class ListenerBroadcaster implements TemplateCallback {

    /**
     * Weak references let listeners be garbage collected while registered. Cleared entries are
     * skipped but never removed. The copy-on-write list lets dispatch iterate while another thread
     * adds.
     */
    private CopyOnWriteArrayList<WeakReference<TemplateCallback>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TemplateCallback listener) {
        // No duplicate check is made, so a listener added twice receives each event twice.
        listeners.add(new WeakReference<>(listener));
    }

    private interface ListenerAction {
        void apply(TemplateCallback listener);
    }

    @Override
    public void onItemChanged(final int position) {
        dispatch(new ListenerAction() {
            @Override
            public void apply(TemplateCallback listener) {
                listener.onItemChanged(position);
            }
        });
    }

    @Override
    public void onEvent(final int position, final HashMap<String, Object> data) {
        dispatch(new ListenerAction() {
            @Override
            public void apply(TemplateCallback listener) {
                listener.onEvent(position, data);
            }
        });
    }

    /**
     * Each weak reference is read once into a local, so a listener collected mid-loop cannot turn
     * null between the check and the call.
     */
    private void dispatch(ListenerAction action) {
        for (WeakReference<TemplateCallback> listener : listeners) {
            TemplateCallback templateCallback = listener.get();
            if (templateCallback != null) {
                action.apply(templateCallback);
            }
        }
    }
}
