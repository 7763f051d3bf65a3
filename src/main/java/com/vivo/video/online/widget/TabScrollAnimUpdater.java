/*
 * Adapts a ValueAnimator to TabsScrollView. Each animation frame calls applyScaleAnimation with
 * the tab view, layout params, flag and offset fixed at construction, plus the running animator,
 * so the per-frame work is done by the scroll view.
 */
package com.vivo.video.online.widget;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

final class TabScrollAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TabsScrollView tabsScrollView;
    private final TextView tabView;
    private final FrameLayout.LayoutParams layoutParams;
    private final boolean flag;
    private final int offset;

    TabScrollAnimUpdater(TabsScrollView tabsScrollView, TextView tabView, FrameLayout.LayoutParams layoutParams, boolean flag, int offset) {
        this.tabsScrollView = tabsScrollView;
        this.tabView = tabView;
        this.layoutParams = layoutParams;
        this.flag = flag;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        tabsScrollView.applyScaleAnimation(tabView, layoutParams, flag, offset, animation);
    }
}
