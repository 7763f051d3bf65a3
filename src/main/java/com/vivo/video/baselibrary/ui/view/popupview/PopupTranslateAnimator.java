/*
 * Slides a popup view in from one edge of its parent and back out again. prepare must run after
 * layout and before show or hide. It moves the view just past the chosen edge and records that
 * translation. show then animates both translations to zero, and hide animates back to the
 * recorded values; both use duration and a fast-out-slow-in curve.
 */
package com.vivo.video.baselibrary.ui.view.popupview;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

public class PopupTranslateAnimator extends PopupAnimator {
    /**
     * Translation recorded by prepare and used as hide's target; before prepare runs, both values
     * are 0.
     */
    private float startTranslationX;
    private float startTranslationY;

    public PopupTranslateAnimator(View target, Status.PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void prepare() {
        moveOffscreen();
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    /**
     * Puts the view's far edge on the parent's edge. With left 40 and right 240, TranslateFromLeft
     * sets translationX to -240, so the view spans -200 to 0. In a parent 1080 wide,
     * TranslateFromRight sets 1040, which puts the left edge at 1080. Other animation values keep
     * the current translation.
     */
    private void moveOffscreen() {
        switch (animation) {
            case TranslateFromLeft:
                view.setTranslationX(-view.getRight());
                break;
            case TranslateFromTop:
                view.setTranslationY(-view.getBottom());
                break;
            case TranslateFromRight:
                view.setTranslationX(((View) view.getParent()).getMeasuredWidth() - view.getLeft());
                break;
            case TranslateFromBottom:
                view.setTranslationY(((View) view.getParent()).getMeasuredHeight() - view.getTop());
                break;
        }
    }

    @Override
    public void show() {
        view.animate().translationX(0f).translationY(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration).start();
    }

    @Override
    public void hide() {
        view.animate()
                .translationX(startTranslationX)
                .translationY(startTranslationY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration).start();
    }
}
