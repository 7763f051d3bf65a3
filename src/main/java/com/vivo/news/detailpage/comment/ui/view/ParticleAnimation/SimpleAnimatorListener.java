package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so a caller overrides only those it needs.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
