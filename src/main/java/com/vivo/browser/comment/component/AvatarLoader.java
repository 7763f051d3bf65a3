/*
 * Shows avatar images through the shared image loader with skin handling. initOptions must run
 * before loadImage, since it builds the placeholder and blur settings that loadImage passes on.
 * When image loading is turned off in settings, the default personal icon is shown and nothing is
 * fetched. A listener reapplies the current skin to the view as loading starts and when a bitmap
 * arrives.
 */
package com.vivo.browser.comment.component;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.browser.comment.image.BlurBitmapProcessor;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.utils.SkinImageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class AvatarLoader {
    /**
     * Uses the caller-supplied background drawable for empty, failed and loading states.
     */
    private DisplayImageOptions displayOptions; // imageLoader options
    private DisplayImageOptions avatarOptions;

    public void loadImage(String url, ImageView view) {
        if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
            ImageLoaderProxy.getInstance().displayImage(url, view, avatarOptions, new LoadListener());
        } else {
            // With images disabled, no request is made and the skinned default icon is set
            // directly.
            Drawable drawable = SkinDrawables.getDrawable2(R.drawable.personal_icon);
            view.setImageDrawable(drawable);
        }
    }

    public void initOptions(Drawable bgDrawable) {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(bgDrawable)
                .showImageOnFail(bgDrawable)
                .showImageOnLoading(bgDrawable)
                .cacheInMemory(true).cacheOnDisk(true).build();
        Drawable drawable = SkinDrawables.getDrawable2(R.drawable.personal_icon);
        // Avatars use the skinned personal icon as placeholder and are blurred after decoding.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .showImageOnLoading(drawable)
                .postProcessor(new BlurBitmapProcessor())
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    private class LoadListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingStarted(String s, View view) {
            super.onLoadingStarted(s, view);
            // The view is cast to ImageView, so this listener only works with image views.
            SkinImageUtils.applySkin((ImageView) view);
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            super.onLoadingComplete(s, view, bitmap);
            // Skin is reapplied only when a bitmap was actually decoded.
            if (bitmap != null) {
                SkinImageUtils.applySkin((ImageView) view);
            }
        }
    }
}
