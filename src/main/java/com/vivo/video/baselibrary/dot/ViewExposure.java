package com.vivo.video.baselibrary.dot;

import com.vivo.video.baselibrary.unread.UnreadManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties red-dot views to unread types: an attached view shows its dot while any of its types has
 * unread items, and is updated when the counts change.
 */
public class ViewExposure {

    private static final Map<DotVisibleListener, int[]> VIEWS = new WeakHashMap<>();

    static {
        UnreadManager.addObserver(ViewExposure::refresh);
    }

    public static void attach(DotVisibleListener view, int[] types) {
        if (view == null || types == null) {
            return;
        }
        synchronized (VIEWS) {
            VIEWS.put(view, types.clone());
        }
        view.setDotVisible(hasUnread(types));
    }

    public static void detach(DotVisibleListener view) {
        synchronized (VIEWS) {
            VIEWS.remove(view);
        }
    }

    static void refresh() {
        Map<DotVisibleListener, int[]> copy;
        synchronized (VIEWS) {
            copy = new WeakHashMap<>(VIEWS);
        }
        for (Map.Entry<DotVisibleListener, int[]> entry : copy.entrySet()) {
            entry.getKey().setDotVisible(hasUnread(entry.getValue()));
        }
    }

    private static boolean hasUnread(int[] types) {
        for (int type : types) {
            if (UnreadManager.getUnread(type) > 0 && UnreadManager.isBadgeShown(type)) {
                return true;
            }
        }
        return false;
    }
}
