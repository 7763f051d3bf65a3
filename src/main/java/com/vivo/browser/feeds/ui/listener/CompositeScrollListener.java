/*
 * Forwards AbsListView scroll callbacks to any number of registered listeners, so a list that
 * accepts one OnScrollListener can drive several. The list is created lazily on the first add;
 * until then both callbacks return at once. During dispatch, listeners are called in the order
 * they were added, and null entries are skipped.
 */
package com.vivo.browser.feeds.ui.listener;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public class CompositeScrollListener implements AbsListView.OnScrollListener {
    private List<AbsListView.OnScrollListener> listeners;

    public void addListener(AbsListView.OnScrollListener listener) {
        // Because the list is created lazily, calling removeListener before any add does nothing
        // instead of failing.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(AbsListView.OnScrollListener listener){
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listeners == null) {
            return;
        }
        // A listener must not add or remove listeners from inside a callback, because the for-each
        // iterator over the ArrayList would throw ConcurrentModificationException.
        for (AbsListView.OnScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listeners == null) {
            return;
        }
        for (AbsListView.OnScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
