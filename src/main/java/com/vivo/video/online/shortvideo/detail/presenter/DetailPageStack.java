/*
 * Last-in-first-out stack of detail page items, reachable through one lazily created shared
 * instance, though the public constructor also allows separate stacks.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;

import java.util.ArrayList;
import java.util.List;

public class DetailPageStack {
    private List<ShortVideoDetailPageItem> items;

    private static DetailPageStack instance = null;

    public DetailPageStack() {
        items = new ArrayList<>();
    }

    public static DetailPageStack getInstance() {
        if (instance == null) {
            // Double-checked creation, so only the first callers take the class lock and later
            // calls return the same instance.
            synchronized (DetailPageStack.class) {
                if (instance == null) {
                    instance = new DetailPageStack();
                }
            }
        }
        return instance;
    }

    public void clear() {
        items.clear();
    }

    public void push(ShortVideoDetailPageItem pageItem) {
        // Null items are dropped, so peek never returns a null that was pushed.
        if (pageItem != null) {
            items.add(pageItem);
        }
    }

    public void pop() {
        // Popping an empty stack does nothing.
        if (items.size() > 0) {
            items.remove(items.size() - 1);
        }
    }

    public ShortVideoDetailPageItem peek() {
        if (items.size() > 0) {
            return items.get(items.size() - 1);
        }

        // Null means the stack is empty.
        return null;
    }

    public int size() {
        return items.size();
    }
}
