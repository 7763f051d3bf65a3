/*
 * RequestOptions subclass whose methods call the matching RequestOptions method and cast the
 * result back, so a chain keeps the subclass type. The casts hold because those methods return
 * either this object or a clone of it, and a clone keeps the runtime class. Several methods are
 * renamed, such as onlyFromCache, placeholderRes, overrideSize, setOption, resourceClass and
 * copyOptions.
 */
package com.vivo.video.export.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions 子类，链式调用时返回 GlideRequestOptions
 *
 */

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @NonNull
    @CheckResult
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // Glide throws IllegalArgumentException outside 0 to 1; 0.5, for example, decodes at half
        // the target's width and height.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions onlyFromCache(boolean onlyFromCache) {
        // When true, a request that misses both the memory and disk caches fails instead of
        // fetching the source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions placeholderRes(@DrawableRes int placeholderResId) {
        // Takes a drawable resource id instead of a Drawable; Glide clears a placeholder Drawable
        // set earlier.
        return (GlideRequestOptions) super.placeholder(placeholderResId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fallbackRes(@DrawableRes int fallbackResId) {
        return (GlideRequestOptions) super.fallback(fallbackResId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions noAnimation(boolean noAnimation) {
        // false returns this unchanged, so it cannot undo an earlier dontAnimate.
        return (GlideRequestOptions) (noAnimation ? super.dontAnimate() : this);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions overrideSize(int width, int height) {
        // Fixed pixel size that Glide uses instead of the target's measured size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions signature(@NonNull Key key) {
        // Key mixed into the cache keys; changing it makes the same URL miss entries cached under
        // the previous key.
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * A copy of these options.
     */
    @CheckResult
    public GlideRequestOptions copyOptions() {
        // RequestOptions.clone copies the option values and transformations and returns an
        // unlocked copy, so the copy can change without affecting this object.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions setOption(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed value under its Option; setting the same Option twice keeps the last
        // value.
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) {
        // Sets the resource class Glide decodes to.
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions dontTransform() {
        // Drops every transformation set so far, including one added by centerCrop or fitCenter.
        return (GlideRequestOptions) super.dontTransform();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces earlier transformations instead of adding to them; wrap several in a
        // MultiTransformation to run them in order.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Copies the values set in the other options over these; values it leaves unset keep their
        // current setting here.
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        // The optional form applies only to resource types Glide knows how to transform and skips
        // the rest instead of failing.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }
}
