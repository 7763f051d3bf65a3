package com.vivo.video.baselibrary.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Told when one image load starts, succeeds or fails. Each step has two names among the callers
 * (start/started, success/complete); the first calls the second.
 */
public interface ImageLoadCallback {

    default void onLoadStart(String url, ImageView imageView) {
        onLoadStarted(url, imageView);
    }

    default void onLoadStarted(String url, ImageView imageView) {
    }

    default void onLoadSuccess(String url, ImageView imageView, Drawable drawable) {
        onLoadComplete(url, imageView, drawable);
    }

    default void onLoadComplete(String url, ImageView imageView, Drawable drawable) {
    }

    default void onLoadFailed(String url, ImageView imageView) {
    }
}
