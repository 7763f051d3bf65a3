/*
 * Adapts the immersive play control for game ads: the GameAdsItem chooses the cover layout and
 * fit-height mode, and stopping reports task 2 for the current video when earning is enabled.
 * Unlike the plain ad control, it has no progress reporter.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.model.GameAdsItem;

public class SmallImmersiveGameAdsPlayControlView extends SmallImmersivePlayControlView {
    private GameAdsItem gameAdsItem;

    public SmallImmersiveGameAdsPlayControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isFitHeightEnabled() {
        if (gameAdsItem != null && gameAdsItem.video != null) {
            // Fit-height applies only to portrait video: 720x1280 gives true, while 1280x720 or a
            // square gives false.
            return gameAdsItem.video.height > gameAdsItem.video.width;
        }
        return false;
    }

    public void setAdsItem(GameAdsItem item) {
        gameAdsItem = item;
        isControllerVisible();
    }

    private void isControllerVisible() {
        if (gameAdsItem == null) {
            return;
        }
        // When fileFlag is 5, the cover is stretched to full width with content height and centred
        // without cropping.
        if (5 == gameAdsItem.fileFlag) {
            coverView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without a current bean there is no videoId, so no task is reported.
        if (playerController.getCurrentBean() == null) {
            return;
        }
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 2);
        }
    }
}
