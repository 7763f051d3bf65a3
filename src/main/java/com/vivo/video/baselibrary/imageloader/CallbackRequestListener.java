/*
 * Bridges a Glide request's outcome to an ImageLoadCallback. Glide calls onLoadFailed or
 * onResourceReady, and each forwards the url and view given at construction to the callback, not
 * Glide's own model or target, and only when a callback was supplied. Both methods return false,
 * so Glide's normal handling always continues.
 */
package com.vivo.video.baselibrary.imageloader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide listener that tells an {@link ImageLoadCallback} how a load ended; the target given with
 * the options is kept for the callback's owner. It never consumes the result.
 */
public class CallbackRequestListener implements RequestListener<Drawable> {

    private final ImageLoadCallback callback;
    private final String url;
    private final ImageView view;
    /**
     * Stored only so getTarget can hand it back; neither Glide method reads it.
     */
    private final Object target;

    public CallbackRequestListener(ImageLoadCallback callback, String url, ImageView view, Object target) {
        this.callback = callback;
        this.url = url;
        this.view = view;
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadFailed(url, view);
        }
        // False lets Glide go on with its own failure handling, such as showing the error
        // drawable; true would tell Glide this listener had dealt with the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadSuccess(url, view, resource);
        }
        // False lets Glide still set the drawable on its target; the callback only observes the
        // result and does not replace it.
        return false;
    }
}
