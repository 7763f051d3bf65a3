/*
 * Bundles one tab's view, its layout params, selection flag, start and end padding, the indicator
 * view and the owning scroll view. On every frame of a ValueAnimator it hands them all, with the
 * animator, to the scroll view's applyScaleAndScrollAnimation, so the per-frame work lives in the
 * scroll view.
 */
package com.vivo.video.online.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class TabsScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final TextView tabView;
    private final FrameLayout.LayoutParams tabParams;
    private final boolean isSelected;
    private final int startPadding;
    private final int endPadding;
    private final TabsScrollView scrollView;
    private final View indicatorView;

    TabsScrollAnimationListener(final TabsScrollView scrollView, final TextView tabView,
                                final FrameLayout.LayoutParams tabParams, final boolean isSelected,
                                final int startPadding, final int endPadding, final View indicatorView) {
        this.scrollView = scrollView;
        this.tabView = tabView;
        this.tabParams = tabParams;
        this.isSelected = isSelected;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator goes along so the callee can read this frame's animated value or fraction.
        scrollView.applyScaleAndScrollAnimation(tabView, tabParams, isSelected, startPadding, endPadding, indicatorView, animator);
    }
}
