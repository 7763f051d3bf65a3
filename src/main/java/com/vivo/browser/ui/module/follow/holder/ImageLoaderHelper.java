/*
 * Loads feed images into ImageViews through the shared image loader, and draws placeholders
 * instead when the browser setting turns image loading off. The single instance keeps one
 * DisplayImageOptions object for each combination of corner type, placeholder type, skin and size,
 * so holders that bind many rows reuse the same options. Each view's corner type comes from its
 * R.id.app_image tag, which the view holders set beforehand as an Integer. Loads use one of two
 * listeners: a plain one that re-enables skinning, and one for cover images that blurs the bitmap
 * and redraws it with rounded corners.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.utils.RoundCornerDisplayer;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.ui.blur.BlurCache;

import java.util.HashMap;
import java.util.Map;

public final class ImageLoaderHelper {

    /**
     * Options cache keyed by the string built in getDisplayOptions; this class never removes
     * entries, so each new skin or size adds entries that last as long as the singleton.
     */
    private Map<String, DisplayImageOptions> drawableCache = new HashMap<String, DisplayImageOptions>();

    /**
     * Listener for ordinary loads: it turns skinning on when loading starts and again after a
     * successful load, and only logs failures; it casts the view to ImageView.
     */
    private SimpleImageLoadingListener displayListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            FeedUtils.setViewSkinEnabled(((ImageView) view), true);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);

            // A completed load with no bitmap leaves the view's skin state as it was.
            if (loadedImage != null) {
                FeedUtils.setViewSkinEnabled(((ImageView) view), true);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            LogUtils2.info("ViewHolderHelper", "onLoadingFailed, imageUri: " + imageUri + ", failReason:"
                    + (failReason != null ? failReason.getType() : ""));
        }
    };

    /**
     * Listener used by loadCoverImage: after a load it replaces whatever the displayer set with a
     * blurred, round-cornered copy of the bitmap.
     */
    private SimpleImageLoadingListener roundCornerListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            FeedUtils.setViewSkinEnabled(((ImageView) view), true);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);

            if (loadedImage != null) {
                // Falls back to 15 when the view has no corner-type tag, while the load methods
                // fall back to 0.
                int roundBitmapType = 15;
                ImageView imageView = ((ImageView) view);
                if (imageView.getTag(R.id.app_image) != null) {
                    roundBitmapType = ((Integer)imageView.getTag(R.id.app_image)).intValue();
                }
                // 添加模糊效果
                BlurCache.getInstance().updateBlur(loadedImage);
                // BlurCache is a shared singleton, so the blurred bitmap must be read before
                // clear() runs, and these three calls must stay in this order.
                Bitmap blurLoadedImage = BlurCache.getInstance().getBlurBitmap();
                BlurCache.getInstance().clear();
                RoundCornerDisplayer.RoundBitmapDrawable drawable = new RoundCornerDisplayer.RoundBitmapDrawable(
                        blurLoadedImage,
                        CoreContextHolder.getContext().getResources().getDimensionPixelOffset(
                                R.dimen.image_round_corner_radius), roundBitmapType);
                // The drawable takes the view and its current scale type, so the blurred bitmap is
                // scaled the way the ImageView would scale it.
                ImageView.ScaleType scaleType = imageView.getScaleType();
                drawable.setImageView(imageView);
                drawable.setScaleType(scaleType);
                ((ImageView) view).setImageDrawable(drawable);
                FeedUtils.setViewSkinEnabled(((ImageView) view), true);
            }
        }
    };

    /**
     * Lazy singleton through the holder class; the instance is created on the first call, under
     * the JVM's class-initialization guarantee.
     */
    public static ImageLoaderHelper getInstance() {
        return ImageLoaderHelper.InstanceHolder.INSTANCE;
    }

    private ImageLoaderHelper() {
    }

    /**
     * 该方法不能保证imageview显示圆角图形
     */
    public void loadImage(String imagUrl, ImageView imageView, DisplayImageOptions options) {
        // A null view is ignored; with images off, the fixed personal_center_icon is shown, not a
        // rounded placeholder.
        if (imageView != null) {
            if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
                ImageLoaderProxy.getInstance().displayImage(imagUrl, imageView, options, displayListener);
            } else {
                imageView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.personal_center_icon));
            }
        }
    }

    /**
     * 加载图片到指定imageView控件，无图模式下显示占位图
     */
    public void loadImageWithPlaceholder(ImageView imageView, String imageUrl, boolean isVideo, View notice) {
        // imageView must not be null. The measured width and height become part of the options
        // cache key, e.g. "320/180", so views of different sizes get separate options.
        ImageViewAware imageAware = new ImageViewAware(imageView);
        String imageSize = imageAware.getWidth() + "/" + imageAware.getHeight();

        int placeHolderType = getPlaceholderType(isVideo);

        int roundBitmapType = 0;
        if (imageView.getTag(R.id.app_image) != null) {
            roundBitmapType = ((Integer)imageView.getTag(R.id.app_image)).intValue();
        }

        if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
            if (notice != null) {
                notice.setVisibility(View.GONE);
            }

            DisplayImageOptions options = getDisplayOptions(roundBitmapType, placeHolderType, imageSize);
            ImageLoaderProxy.getInstance().displayImageToTarget(imageUrl, imageAware, options, displayListener);
        } else {
            imageView.setImageDrawable(createPlaceholderDrawable(roundBitmapType, placeHolderType));
            // The notice is shown only for non-video items, and it is skinned when it is an
            // ImageView.
            if (notice != null && !isVideo) {
                notice.setVisibility(View.VISIBLE);
                if (notice instanceof ImageView) {
                    SkinViewHelper.applyImageSkin(((ImageView) notice));
                }
            }
        }
    }

    /**
     * 加载模糊处理后的图片，无图模式下显示占位图
     */
    public void loadCoverImage(ImageView imageView, String imageUrl) {
        ImageViewAware imageAware = new ImageViewAware(imageView);
        // A fixed size string stands in for the measured size in the cache key, and the large
        // placeholder type is always chosen.
        String imageSize = "353/330";

        int placeHolderType = getPlaceholderType(true);

        int roundBitmapType = 0;
        if (imageView.getTag(R.id.app_image) != null) {
            roundBitmapType = ((Integer)imageView.getTag(R.id.app_image)).intValue();
        }

        if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
            DisplayImageOptions options = getDisplayOptions(roundBitmapType, placeHolderType, imageSize);
            ImageLoaderProxy.getInstance().displayImageToTarget(imageUrl, imageAware, options, roundCornerListener);
        } else {
            imageView.setImageDrawable(createPlaceholderDrawable(roundBitmapType, placeHolderType));
        }
    }

    /**
     * Encodes size and night mode as 0 to 3: small day 0, small night 1, large day 2, large night
     * 3; for example, large in night mode gives 3.
     */
    private int getPlaceholderType(boolean large) {
        if (!large) {
            return SkinModeUtils.isNightMode() ? 1 : 0;
        } else {
            return SkinModeUtils.isNightMode() ? 3 : 2;
        }
    }

    private Drawable createPlaceholderDrawable(int roundBitmapType, int placeHolderType) {
        Drawable drawable;
        // The second bit marks large: 2 or 3 shifted right gives 1, so large is true; 0 or 1 gives
        // 0.
        boolean large = (placeHolderType >> 1) > 0;
        int color = getPlaceholderColor(large);
        drawable = new RoundCornerDisplayer.RoundColorDrawable(
                SkinDrawables.getColor(color),
                CoreContextHolder.getContext().getResources().getDimensionPixelOffset(
                        R.dimen.image_round_corner_radius), roundBitmapType);
        return drawable;
    }

    /**
     * Every branch yields news_no_img_cover, so neither the large flag nor night mode changes the
     * color here.
     */
    private int getPlaceholderColor(boolean large) {
        int colorId = 0;
        if (large) {
            if (!SkinModeUtils.isNightMode()) {
                colorId = R.color.news_no_img_cover;
            } else {
                colorId = R.color.news_no_img_cover;
            }
        } else {
            colorId = R.color.news_no_img_cover;
        }
        return colorId;
    }

    private DisplayImageOptions getDisplayOptions(int roundBitmapType, int placeHolderType, String imageSize) {
        // The key is a plain concatenation; for example, corner 15, placeholder 2, skin S and size
        // "353/330" give "152S353/330".
        String key = "" + roundBitmapType + placeHolderType + SkinManager.getInstance().getCurrentSkin() + imageSize;

        if (drawableCache.get(key) == null) {
            // One placeholder serves as the empty-URI, failure and loading image. The displayer
            // rounds the loaded bitmap with the same radius and corner type, and results are
            // cached in memory and on disk.
            Drawable drawable = createPlaceholderDrawable(roundBitmapType, placeHolderType);
            RoundCornerDisplayer displayBitmapDecoder = new RoundCornerDisplayer(
                    CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius),
                    roundBitmapType,
                    350);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(drawable)
                    .showImageOnFail(drawable)
                    .showImageOnLoading(drawable)
                    .displayer(displayBitmapDecoder)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            drawableCache.put(key, options);
        }
        return drawableCache.get(key);
    }

    private static class InstanceHolder {
        private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    }
}
