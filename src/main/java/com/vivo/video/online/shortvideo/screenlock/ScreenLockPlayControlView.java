/*
 * A play control view for ordinary screen-lock videos. Touch, volume keys, tab changes and
 * auto-rotation are off, and the seek hint is on. Going full screen opens a fullscreen detail
 * fragment for the video given at construction.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;

public class ScreenLockPlayControlView extends ShortVideoBaseControlView {

    private OnlineVideo onlineVideo;

    public ScreenLockPlayControlView(@NonNull Context context, OnlineVideo onlineVideo) {
        super(context);
        this.onlineVideo = onlineVideo;
    }

    @Override
    protected void launchFullScreen() {
        bindPlayerView();
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        // Navigation is shown when either the next or the previous button is enabled.
        boolean showNavigate = isNextButtonEnabled() || isPrevButtonEnabled();
        ScreenLockVideoDetailFullscreenFragment.show(fm, onlineVideo, true, showNavigate, 18);
        // Reporting restarts only if a report handler has been attached.
        if (reportHandler != null) {
            reportHandler.onStart();
        }
    }

    @Override
    public void onSingleTapped(MotionEvent event) {
        super.onSingleTapped(event);
    }

    @Override
    public boolean isKeyVolumeEnabled() {
        return false;
    }

    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    public boolean canHandleTabChange() {
        return false;
    }

    @Override
    protected int getReportFrom() {
        return 10;
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    @Override
    protected boolean isSeekHintEnabled() {
        return true;
    }
}
