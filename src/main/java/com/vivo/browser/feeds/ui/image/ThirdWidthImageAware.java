/*
 * Changes the size an image loader reads from its ImageView target to a square sized from the
 * screen rather than from the view.
 */
package com.vivo.browser.feeds.ui.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vivo.content.base.utils.ScreenConfigManager;

/**
 * 以屏幕宽度的三分之一作为图片宽高，取不到屏幕宽度时使用控件自身尺寸
 */
public class ThirdWidthImageAware extends ImageViewAware {

    public ThirdWidthImageAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getWidth() {
        // Example: a screen width of 1080 gives 360. A width of 2 truncates to 0 and falls back to
        // the view's own width.
        int width = (int)(ScreenConfigManager.getInstance().getScreenWidth()/3.0f);
        if (width <= 0) {
            return super.getWidth();
        }
        return width;
    }

    @Override
    public int getHeight() {
        // Same value as the width, so the target is square.
        int height = (int)(ScreenConfigManager.getInstance().getScreenWidth()/3.0f);
        if (height <= 0) {
            return super.getHeight();
        }
        return height;
    }
}
