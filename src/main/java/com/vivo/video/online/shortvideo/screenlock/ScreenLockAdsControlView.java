/*
 * An ad control view for the screen-lock feed that keeps the list-ad behaviour of its base class
 * but ignores tab changes, never auto-rotates, and turns the seek hint on.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.online.shortvideo.player.ads.ShortVideoListAdsControlView;

public class ScreenLockAdsControlView extends ShortVideoListAdsControlView {
    public ScreenLockAdsControlView(@NonNull Context context) {
        super(context);
    }

    public ScreenLockAdsControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canHandleTabChange() {
        return false;
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    /**
     * These are the same three overrides as in ScreenLockPlayControlView, so ad rows and normal
     * rows behave alike here.
     */
    @Override
    protected boolean isSeekHintEnabled() {
        return true;
    }
}
