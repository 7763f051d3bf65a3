/*
 * Detail-page player control view for ad videos. During layout setup it adds a hidden ad overlay
 * and a progress reporter, and setAdsItem binds both to the ad in scene 2. Each event code the
 * parent does not consume is reported as progress. When playback stops, the overlay is revealed
 * and its download button started. Next and previous buttons, background play and post ads are
 * turned off. setAdsItem and onStop use the overlay without null checks, so they depend on
 * onSetupLayout having run.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.player.detail.ShortVideoDetailControlView;
import com.vivo.video.sdk.download.AdsLauncher;

public class ShortVideoDetailAdsControlView extends ShortVideoDetailControlView {

    private AdsItem adsItem;

    private ShortVideoAdsOverlayView adsOverlay;

    private AdsProgressReporter adsTracker;

    public ShortVideoDetailAdsControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoDetailAdsControlView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdsItem(AdsItem adsItem) {
        // Scene 2 selects the detail page type and position in the overlay. The tracker receives
        // the same item.
        this.adsItem = adsItem;
        adsOverlay.bindAds(adsItem, 2);
        adsTracker.setAdsItem(this.adsItem);
    }

    public void setImmersiveAds(int isOpen) {
        if (adsOverlay != null) {
            adsOverlay.setImmersiveAds(isOpen);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The overlay stays hidden until playback stops, then shows and starts any presenter built
        // by the last bind.
        adsOverlay.setVisibility(VISIBLE);
        adsOverlay.bindDownloadView();

        if (adsTracker != null) {
            // Reports a final position equal to the duration.
            adsTracker.reportPlayProgress(playerController.getDuration(), playerController.getDuration());
        }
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
        // Codes the parent consumes are not passed to the tracker.
        if (super.onEventCode(code)) {
            return true;
        }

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

        // The tracker is built with scene 2, matching the scene that setAdsItem passes to the
        // overlay.
        adsTracker = new AdsProgressReporter(2);

        adsOverlay = new ShortVideoAdsOverlayView(getContext());
        // Starts hidden; onStop makes it visible.
        adsOverlay.setVisibility(GONE);
        addView(adsOverlay);

        // Detail ads play with sound, whereas the list ad view mutes.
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

    @Override
    public boolean canHandleTabChange() {
        // Tab changes are handled only while the keyguard is not locked.
        return !AdsLauncher.isKeyguardLocked(GlobalContext.getContext());
    }
}
