/*
 * Detail-page control view for game ad videos. It follows the plain ad detail view but has no
 * progress tracker. onSetupLayout adds a hidden game ad overlay and unmutes playback, setAdsItem
 * binds the overlay in scene 2, and onStop reveals it and starts its download presenter.
 * Navigation buttons, background play and post ads are disabled. setAdsItem and onStop depend on
 * onSetupLayout having created the overlay.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.player.detail.ShortVideoDetailControlView;

public class ShortVideoDetailGameAdsControlView extends ShortVideoDetailControlView {

    private GameAdsItem gameAdsItem;

    private ShortVideoGameAdsOverlayView adsOverlay;

    public ShortVideoDetailGameAdsControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoDetailGameAdsControlView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdsItem(GameAdsItem gameAdsItem) {
        this.gameAdsItem = gameAdsItem;
        // Scene 2 gives the overlay page type 4 and position 11 for reporting.
        adsOverlay.bindAds(gameAdsItem, 2);
    }

    public void setImmersiveAds(int isOpen) {
        if (adsOverlay != null) {
            adsOverlay.setImmersiveAds(isOpen);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shown only once playback stops. bindDownloadView does nothing if the bind built no
        // presenter.
        adsOverlay.setVisibility(VISIBLE);
        adsOverlay.bindDownloadView();
    }

    @Override
    public void onRelease() {
        // when released set volume 1f.
        if (getPlayerController() != null) {
            getPlayerController().setVolume(1.0f);
        }

        super.onRelease();
    }

    @Override
    public boolean onEventCode(int code) {
        // Only defers to the parent; no progress is reported for game ads.
        if (super.onEventCode(code)) {
            return true;
        }

        return false;
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();

        ensureReplayView();
        replayView.setReplayListener(null);

        adsOverlay = new ShortVideoGameAdsOverlayView(getContext());
        // Hidden until onStop.
        adsOverlay.setVisibility(GONE);
        addView(adsOverlay);

        // Game ads in detail play unmuted.
        playerController.setMuted(false);
    }

    @Override
    public boolean isSupportBackgroundPlay() {
        return false;
    }

    @Override
    protected boolean isShortVideoDisplay() {
        return false;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected boolean isNextButtonEnabled() {
        return false;
    }

    @Override
    protected boolean isPrevButtonEnabled() {
        return false;
    }

    @Override
    public boolean shouldTriggerPostAds() {
        return false;
    }

    @Override
    protected int getReportFrom() {
        return 5;
    }
}
