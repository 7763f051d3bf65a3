/*
 * Static attach and detach hooks for views; both bodies are empty.
 */
package com.vivo.browser.ui.module.follow.recommend.view;

public abstract class ViewRegistry {
    public static void attach(FollowView view) {
    }

    public static void detach(FollowView followView) {
    }
}
