/*
 * Holds one animation listener set through setAnimationListener, which replaces any earlier one.
 * Neither constructor keeps anything from its arguments.
 */
package com.vivo.browser.feeds.ui.listener;

public class ItemAnimationHelper {
    public ItemAnimationHelper() {
    }

    public ItemAnimationHelper(com.vivo.news.immersive.NewsAutoPlayVideoFragment fragment) {
    }

    private android.view.animation.Animation.AnimationListener animationListener;

    public void setAnimationListener(android.view.animation.Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
