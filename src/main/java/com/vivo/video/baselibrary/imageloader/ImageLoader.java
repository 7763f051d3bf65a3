/*
 * Declares what an image engine must provide: setup, memory and request control, a blocking bitmap
 * fetch, an asynchronous one, and loadImage overloads keyed by Context, FragmentActivity or
 * Fragment. Callers do not hold an engine directly. The static getInstance returns the shared
 * proxy, which calls init when an engine is installed and sends each page-bound load to the
 * seven-argument overload that matches the resolved page.
 */
package com.vivo.video.baselibrary.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * An image loading engine (the app installs a Glide one). Callers go through
 * {@link #getInstance()}, the {@link ImageLoaderProxy} that hands each load to the installed engine.
 */
public interface ImageLoader {

    /**
     * Always returns the same proxy object, so engines are swapped through the proxy's init rather
     * than by replacing this reference.
     */
    static ImageLoaderProxy getInstance() {
        return ImageLoaderProxy.INSTANCE;
    }

    Bitmap.Config getBitmapConfig();

    void init(Context application);

    void clearMemory(Context context);

    void pauseRequests(Context context);

    /**
     * Blocking; the proxy's loadBitmapSync returns whatever this returns, unchanged.
     */
    Bitmap loadImageSync(String url);

    void clear(ImageView imageView);

    void clear(Fragment fragment, ImageView imageView);

    void clear(FragmentActivity activity, ImageView imageView);

    void preload(Context context, String url);

    void preload(FragmentActivity activity, String url);

    void preload(Fragment fragment, String url);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, RequestOptions options);

    void loadImage(Context context, String url, ImageView imageView, ImageOptions options);

    void loadImage(Context context, String url, ImageView imageView, ImageOptions options,
                   ImageLoadCallback callback);

    /**
     * The proxy passes 0 here for any non-positive width or height its caller gave, leaving the
     * size to the engine.
     */
    void loadImage(Context context, String url, ImageView imageView, ImageOptions options,
                   ImageLoadCallback callback, int width, int height);

    void loadThumbnail(Context context, String url, ImageView imageView, ImageOptions options,
                       ImageLoadCallback callback);

    /**
     * The proxy hands the caller's target straight through and has no page to bind this load to.
     */
    void loadBitmapAsync(String url, SimpleTarget<Bitmap> listener);

    void loadImage(FragmentActivity activity, String url, ImageView imageView, ImageOptions options);

    void loadImage(FragmentActivity activity, String url, ImageView imageView, ImageOptions options,
                   ImageLoadCallback callback, int width, int height);

    void loadImage(Fragment fragment, String url, ImageView imageView, ImageOptions options);

    void loadImage(Fragment fragment, String url, ImageView imageView, ImageOptions options,
                   ImageLoadCallback callback, int width, int height);
}
