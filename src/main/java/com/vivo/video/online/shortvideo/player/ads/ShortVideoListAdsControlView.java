/*
 * List-feed player control view for ad videos. It starts muted, hides the progress area and
 * ignores single taps and replay. It adds a hidden ad overlay, a scene 1 progress reporter and an
 * auto-play hint view. setAdsItem binds the overlay and tracker in scene 1, and codes the parent
 * does not consume are reported as progress. onStop reveals the overlay, starts its presenter and
 * reports a final position equal to the duration. The overlay and tracker come from onSetupLayout,
 * and the hint view from onAfterLayerInit.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.video.online.R;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListControlView;
import com.vivo.video.player.PlayerControllerViewLayerType;

public class ShortVideoListAdsControlView extends ShortVideoListControlView {

    private ShortVideoAdsOverlayView adsOverlay;

    private View progressArea2;

    private ShortVideoListCustomView autoPlayCustomView;

    private AdsProgressReporter adsTracker;

    public ShortVideoListAdsControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoListAdsControlView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Makes the play button unclickable when it already exists during construction.
        resetProgressUI();
    }

    public void setAdsItem(AdsItem adsItem) {
        // Null checks let this run before onSetupLayout without failing; in that case nothing is
        // bound.
        if (adsOverlay != null) {
            adsOverlay.bindAds(adsItem, 1);
        }

        if (adsTracker != null) {
            adsTracker.setAdsItem(adsItem);
        }
    }

    public void setAutoPlay(boolean isAutoPlay) {
        // Requires onAfterLayerInit to have created the hint view.
        autoPlayCustomView.setAutoPlayHintVisible(isAutoPlay);
    }

    private void resetProgressUI() {
        if (playBtn != null) {
            playBtn.setClickable(false);
        }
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
    protected int getReportFrom() {
        return 5;
    }

    @Override
    public boolean onCommentSent() {
        return false;
    }

    @Override
    protected boolean isReplayEnabled() {
        return false;
    }

    @Override
    public void onSingleTapped(MotionEvent event) {
        // doNothing;
    }

    @Override
    protected void showLayer(PlayerControllerViewLayerType layerType) {
        super.showLayer(layerType);

        // Switches on the field this.layerType, not on the argument.
        switch (this.layerType) {
            case LAYER_PLAY_CONTROL:
            case LAYER_NONE:
                // In the play-control or empty layer, the bottom bar is shown only once its
                // secondary progress is above zero.
                if (bottomProgressBar != null && bottomProgressBar.getSecondaryProgress() > 0) {
                    bottomProgressBar.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Playback is muted again after a pause.
        playerController.setMuted(true);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The hint is hidden once the player is prepared.
        autoPlayCustomView.setAutoPlayHintVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adsOverlay != null) {
            adsOverlay.setVisibility(VISIBLE);
            adsOverlay.bindDownloadView();
        }

        if (adsTracker != null) {
            // A final report with the position equal to the duration.
            adsTracker.reportPlayProgress(playerController.getDuration(), playerController.getDuration());
        }
    }

    @Override
    public boolean onEventCode(int code) {
        if (super.onEventCode(code)) {
            return true;
        }

        // Only codes the parent did not consume reach the tracker.
        if (adsTracker != null) {
            adsTracker.reportPlayProgress(code, playerController.getDuration());
        }

        return false;
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();

        ensureReplayView();
        replayView.setReplayListener(null);

        // Scene 1, matching the scene setAdsItem passes to the overlay.
        adsTracker = new AdsProgressReporter(1);

        adsOverlay = new ShortVideoAdsOverlayView(getContext());
        adsOverlay.setVisibility(GONE);
        addView(adsOverlay);

        // Hides the parent's progress area in list ads.
        progressArea2 = findViewById(R.id.video_progress_area);
        progressArea2.setVisibility(GONE);
    }

    @Override
    protected void initLayerState() {
        super.initLayerState();
        // List ads start muted.
        playerController.setMuted(true);
    }

    @Override
    protected void onControllerStart() {
        super.onControllerStart();
    }

    @Override
    protected void onAfterLayerInit() {
        super.onAfterLayerInit();

        // Added after the overlay, so the hint view sits above it.
        autoPlayCustomView = new ShortVideoListCustomView(getContext());
        addView(autoPlayCustomView);
    }

    public boolean isNetworkCheckEnabled() {
        return false;
    }
}
