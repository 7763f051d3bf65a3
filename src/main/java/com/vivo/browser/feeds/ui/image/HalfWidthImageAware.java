/*
 * Changes the size an image loader reads from its ImageView target, so decoding is sized to the
 * screen rather than to the view.
 */
package com.vivo.browser.feeds.ui.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vivo.content.base.utils.ScreenConfigManager;

/**
 * 以屏幕宽度作为图片宽度、屏幕宽度的1/1.5作为图片高度，取不到屏幕宽度时使用控件自身尺寸
 */
public class HalfWidthImageAware extends ImageViewAware {

    public HalfWidthImageAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getWidth() {
        // A screen width of zero or less counts as unknown and falls back to the view's own width.
        int width = ScreenConfigManager.getInstance().getScreenWidth();
        if (width <= 0) {
            return super.getWidth();
        }
        return width;
    }

    @Override
    public int getHeight() {
        // Example: a screen width of 1080 gives 720. A width of 0 gives 0, so the view's own
        // height is used.
        int height = (int)(ScreenConfigManager.getInstance().getScreenWidth()/1.5f);
        if (height <= 0) {
            return super.getHeight();
        }
        return height;
    }
}
