/*
 * Configures the list player for game interactive ads. It turns off background play, replay, full
 * screen, single taps and comment handling, keeps playback muted, and layers an ad overlay and an
 * auto-play hint view over the player. onSetupLayout builds the hidden overlay and hides the
 * progress area, onAfterLayerInit adds the hint view, and onStop reveals the overlay with its
 * download view. Overlay setters do nothing until onSetupLayout has run.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.video.online.R;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListControlView;
import com.vivo.video.player.PlayerControllerViewLayerType;

/**
 * Description : 游戏互动广告的播放控制器.
 */
public class ShortVideoListGameAdsControlView extends ShortVideoListControlView {

    private AdsProgressReporter adsReporter;
    private ShortVideoGameAdsOverlayView adsOverlay;
    private View progressArea3;
    private ShortVideoListCustomView customView;

    public ShortVideoListGameAdsControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoListGameAdsControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // playBtn may not be bound yet at construction, hence the null check inside; when present
        // it stops responding to clicks.
        resetProgressUI();
    }

    public void setAdsItem(GameAdsItem gameAdsItem) {
        if (adsOverlay != null) {
            adsOverlay.bindAds(gameAdsItem, 1);
        }
    }

    public void setImmersiveAds(int productType) {
        if (null != adsOverlay) {
            adsOverlay.setImmersiveAds(productType);
        }
    }


    @Override
    public boolean isSupportBackgroundPlay() {
        return false;
    }

    @Override
    protected int getReportFrom() {
        return 5;
    }

    @Override
    protected boolean isReplayEnabled() {
        return false;
    }

    @Override
    public boolean onCommentSent() {
        return false;
    }

    public boolean isFullScreenEnabled() {
        return false;
    }

    public void setAutoPlay(boolean run) {
        // Requires onAfterLayerInit to have run, since customView is created there.
        customView.setAutoPlayHintVisible(run);
    }

    @Override
    public void onSingleTapped(MotionEvent e) {
    }

    private void resetProgressUI() {
        if (playBtn != null) {
            playBtn.setClickable(false);
        }
    }

    @Override
    protected void showLayer(PlayerControllerViewLayerType _layerType) {
        super.showLayer(_layerType);

        // Reads the inherited layerType field after super.showLayer has run, not the _layerType
        // argument.
        switch (layerType) {
            case LAYER_PLAY_CONTROL:
            case LAYER_NONE:
                if (bottomProgressBar != null) {
                    int secondaryProgress = bottomProgressBar.getSecondaryProgress();
                    // The bottom bar is shown only once some secondary progress exists; at zero
                    // its visibility is left as the superclass set it.
                    if (secondaryProgress > 0) {
                        bottomProgressBar.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Forces mute on every pause, matching the mute applied in initLayerState.
        playerController.setMuted(true);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Hides the auto-play hint once the player is prepared; setAutoPlay can turn it on again.
        customView.setAutoPlayHintVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != adsOverlay) {
            // The overlay, hidden since onSetupLayout, becomes visible when playback stops and its
            // download view is bound.
            adsOverlay.setVisibility(View.VISIBLE);
            adsOverlay.bindDownloadView();
        }
    }

    @Override
    protected boolean isShortVideoDisplay() {
        return false;
    }

    @Override
    public boolean onEventCode(int eventCode) {
        // Only the superclass can consume an event code here; anything it does not handle returns
        // false.
        if (super.onEventCode(eventCode)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();

        ensureReplayView();
        // ensureReplayView guarantees replayView exists before its listener is cleared.
        replayView.setReplayListener(null);

        // Progress reporter created with ad source 1.
        adsReporter = new AdsProgressReporter(1);

        adsOverlay = new ShortVideoGameAdsOverlayView(getContext());
        // Starts hidden; onStop makes it visible.
        adsOverlay.setVisibility(View.GONE);
        addView(adsOverlay);

        progressArea3 = findViewById(R.id.video_progress_area);
        // The shared progress area from the superclass layout is hidden for this ad player.
        progressArea3.setVisibility(GONE);
    }

    @Override
    protected void initLayerState() {
        super.initLayerState();

        // Every playback starts muted here.
        playerController.setMuted(true);
    }

    @Override
    protected void onControllerStart() {
        super.onControllerStart();
    }

    @Override
    protected void onAfterLayerInit() {
        super.onAfterLayerInit();
        // Added as the last child, so it draws above children added before it.
        customView = new ShortVideoListCustomView(getContext());
        this.addView(customView);
    }
}
