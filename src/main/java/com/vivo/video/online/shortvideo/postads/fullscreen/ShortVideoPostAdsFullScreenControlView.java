/*
 * A full-screen play control view that switches off nearly all of its base view's interaction:
 * gestures, double tap, bottom progress, gesture guide, controller inflation, cover and loading
 * indicator all report false. Each play-icon update goes to the base view and then also stops
 * EarnGoldHelper. Only isPlayerPoolEnabled is left abstract, so each subclass decides whether a
 * pooled player is used.
 */
package com.vivo.video.online.shortvideo.postads.fullscreen;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.player.fullscreen.FullScreenPlayControlView;

public abstract class ShortVideoPostAdsFullScreenControlView extends FullScreenPlayControlView {

    public ShortVideoPostAdsFullScreenControlView(Context context) {
        super(context);
    }

    @Override
    public void updatePlayIconState(boolean isPlaying) {
        super.updatePlayIconState(isPlaying);

        // This runs for both playing and paused states, so EarnGoldHelper is stopped on every icon
        // refresh.
        EarnGoldHelper.onStop();
    }

    @Override
    protected boolean isGestureEnabled() {
        return false;
    }

    @Override
    protected boolean isDoubleTapEnabled() {
        return false;
    }

    @Override
    public boolean isBottomProgressEnabled() {
        return false;
    }

    @Override
    protected boolean isGestureGuideEnabled() {
        return false;
    }

    @Override
    public boolean isControllerInflatable() {
        return false;
    }

    @Override
    public boolean canStartGesture(float velocityX, float velocityY, MotionEvent event) {
        return false;
    }

    @Override
    protected boolean isCoverEnabled() {
        return false;
    }

    @Override
    protected abstract boolean isPlayerPoolEnabled();

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

}
