/*
 * Image-loader displayer that puts the loaded bitmap on its target and, depending on where the
 * bitmap came from, fades the target's view from transparent to opaque. Three flags chosen at
 * construction pick which sources (network, disk cache or memory cache) get the fade. Bitmaps from
 * any other source are shown with no animation.
 */
package com.vivo.browser.feeds.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInBitmapDisplayer implements BitmapDisplayer {

    private final int fadeDurationMs;
    private final boolean displayFromNetwork;
    private final boolean displayFromDisc;
    private final boolean displayFromMemory;

    /**
     * durationMillis is handed to AlphaAnimation.setDuration, so it is in milliseconds.
     */
    public FadeInBitmapDisplayer(int durationMillis, boolean displayFromNetwork, boolean displayFromDisc,
            boolean displayFromMemory) {
        this.fadeDurationMs = durationMillis;
        this.displayFromNetwork = displayFromNetwork;
        this.displayFromDisc = displayFromDisc;
        this.displayFromMemory = displayFromMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom from) {
        // With no target there is nothing to set or animate.
        if (imageAware == null) {
            return;
        }
        imageAware.setImageBitmap(bitmap);
         // The bitmap is set before the test, so it is displayed whatever the source. Example:
         // with (300, true, false, false), a network image fades in over 300 ms, while a disk or
         // memory hit appears at once.
         if ((displayFromNetwork && from == LoadedFrom.NETWORK) || (displayFromDisc && from == LoadedFrom.DISC_CACHE)
                 || (displayFromMemory && from == LoadedFrom.MEMORY_CACHE)) {
            // The wrapped view may be null; fadeIn then returns without animating.
            fadeIn(imageAware.getWrappedView(), fadeDurationMs);
        }
    }

    public void fadeIn(View view, int duration) {
        if (view == null) {
            return;
        }
        // Alpha runs from 0 to 1 with an accelerate interpolator, so the image starts faint and
        // speeds up toward full opacity.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        AccelerateInterpolator ai = new AccelerateInterpolator();
        animation.setInterpolator(ai);
        view.startAnimation(animation);
    }
}
