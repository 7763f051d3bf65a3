package com.vivo.browser.feeds.channel.ui.component;

import java.util.List;

/**
 * List moves of the channel grid.
 */
public class DynamicGridUtils {
    /** Moves the item at from to the place to, shifting the items between. */
    public static <T> void reorder(List<T> list, int from, int to) {
        if (list == null || from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return;
        }
        list.add(to, list.remove(from));
    }
}
