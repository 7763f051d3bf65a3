/*
 * Adds ad handling to the small-video play control: the AdsItem chooses the cover layout and
 * fit-height mode, and a SmallAdsReporter gets playback progress. Every event code that the parent
 * does not consume is forwarded as progress, and stopping reports the full duration.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.online.model.AdsItem;

public class SmallAdsPlayControlView extends SmallPlayControlView {
    private AdsItem adsItem;
    /**
     * Created in onSetupLayout, so setAdsItem needs layout setup to have run first.
     */
    private SmallAdsReporter adsTracker;

    public SmallAdsPlayControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isFitHeightEnabled() {
        if (adsItem != null && adsItem.video != null) {
            // Fit-height applies only to portrait video: 720x1280 gives true, while 1280x720 or a
            // square gives false.
            return adsItem.video.height > adsItem.video.width;
        }
        return false;
    }

    public void setAdsItem(AdsItem item) {
        adsItem = item;
        adsTracker.setAdItem(adsItem);
        hideAllLayers();
    }

    private void hideAllLayers() {
        if (adsItem == null) { return; }
        // When fileFlag is 5, the cover is stretched to full width with content height and centred
        // without cropping.
        if (5 == adsItem.fileFlag) {
            coverView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();
        adsTracker = new SmallAdsReporter(2);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adsTracker != null) {
            // Stopping reports the duration as both position and total, which marks the ad as
            // played to the end.
            adsTracker.reportPlayProgress(
                    playerController.getDuration(),
                    playerController.getDuration());
        }
    }

    @Override
    public boolean onEventCode(int code) {
        // Codes the parent handles are not reported as progress.
        if (super.onEventCode(code)) {
            return true;
        }

        if (adsTracker != null) {
            adsTracker.reportPlayProgress(
                    code,
                    playerController.getDuration());
        }
        return false;
    }
}
