/*
 * Generic list wrapper that ignores null elements and creates its backing ArrayList lazily, on the
 * first add, inside a shared lock.
 */
package com.vivo.browser.feeds.cache;

import java.util.ArrayList;
import java.util.List;

public class SafeList<T> {

    private List<T> items;

    private final Object lock = new Object();

    public void add(T t) {
        if (t == null) {
            return;
        }
        synchronized (lock) {
            ensureItems();
            items.add(t);
        }
    }

    public void remove(T t) {
        if (t == null) {
            return;
        }
        if (!hasItems()) {
            return;
        }
        synchronized (lock) {
            items.remove(t);
        }
    }

    public boolean hasItems() {
        return size() > 0;
    }

    /**
     * Returns the backing list itself once it exists. Before any add it returns a fresh empty list
     * that is not kept, so items added to that list are lost.
     */
    public List<T> getItems() {
        return items != null ? items : new ArrayList<T>();
    }

    public int size() {
        return items != null ? items.size() : 0;
    }

    private void ensureItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
    }

}
