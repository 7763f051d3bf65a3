package com.vivo.browser.ui.module.video.news;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Moves overlay views of the players between containers. */
final class ViewHelper {

    private ViewHelper() {
    }

    /** Detaches the view from its parent; null views and parentless views are ignored. */
    static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Adds the view to the container (detaching it first), filling it; returns whether it was
     * added.
     */
    static boolean addToParent(ViewGroup container, View view) {
        if (container == null || view == null) {
            return false;
        }
        removeFromParent(view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
