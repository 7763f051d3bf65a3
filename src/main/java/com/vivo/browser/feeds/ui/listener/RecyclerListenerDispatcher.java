/*
 * Fans one AbsListView recycler callback out to several listeners, called in the order they were
 * added. The list is created on first add, null entries are skipped, and a listener added twice is
 * called twice.
 */
package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerListenerDispatcher implements AbsListView.RecyclerListener {
    private List<AbsListView.RecyclerListener> listeners;

    public void addListener(AbsListView.RecyclerListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Before the first addListener the list is null, and the callback does nothing.
        if (listeners == null) {
            return;
        }
        for (AbsListView.RecyclerListener l : listeners) {
            if (l != null) {
                l.onMovedToScrapHeap(view);
            }
        }
    }
}
