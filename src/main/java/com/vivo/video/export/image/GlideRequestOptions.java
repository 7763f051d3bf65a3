package com.vivo.video.export.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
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
    /**
     * Each short-named override forwards to a named method below, which calls the super method of
     * the same short name. The named methods must call super, not this; calling this would loop
     * back into the override until the stack overflows.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(boolean flag) {
        return onlyFromCache(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(boolean flag) {
        return skipMemoryCache(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Priority priority) {
        return priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@Nullable Drawable drawable) {
        return placeholder(drawable);
    }

    /**
     * a(int) and a(Drawable) reach different setters by argument type. A resource id goes to
     * placeholderRes and a Drawable to placeholder.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@DrawableRes int resId) {
        return placeholderRes(resId);
    }

    /**
     * b(Drawable) and b(int) forward to fallback and fallbackRes respectively.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@Nullable Drawable drawable) {
        return fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@DrawableRes int resId) {
        return fallbackRes(resId);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c(boolean flag) {
        return noAnimation(flag);
    }

    /**
     * width and height pass through unchecked.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull com.bumptech.glide.load.c key) {
        return signature(key);
    }

    /**
     * clone and d() both resolve to copyOptions, so both return super.d() cast to this type. This
     * body never throws CloneNotSupportedException.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    @Override
    @CheckResult
    public BaseRequestOptions d() {
        return copyOptions();
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> BaseRequestOptions a(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value's type to the option's type at compile time.
        return setOption(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions g() {
        return centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions h() {
        return fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions i() {
        return centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions j() {
        return circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions k() {
        return dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    /**
     * Forwards to apply, which passes the argument to super.b and casts the result like every
     * other call.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@NonNull BaseRequestOptions<?> options) {
        return apply(options);
    }

    @Override
    @NonNull
    public BaseRequestOptions l() {
        return optionalCenterCrop();
    }

    @Override
    @NonNull
    public BaseRequestOptions m() {
        return optionalCenterInside();
    }

    /**
     * Every cast below assumes the super call returns a GlideRequestOptions. Any other
     * RequestOptions instance makes the cast throw ClassCastException.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions onlyFromCache(boolean onlyFromCache) {
        return (GlideRequestOptions) super.a(onlyFromCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.b(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions placeholderRes(@DrawableRes int placeholderResId) {
        return (GlideRequestOptions) super.a(placeholderResId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.b(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fallbackRes(@DrawableRes int fallbackResId) {
        return (GlideRequestOptions) super.b(fallbackResId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions noAnimation(boolean noAnimation) {
        return (GlideRequestOptions) super.c(noAnimation);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.c(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.c key) {
        return (GlideRequestOptions) super.a(key);
    }

    /**
     * Shared by clone() and d(), so changing it changes both.
     */
    @CheckResult
    public GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.d();
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions setOption(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.i();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.j();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.k();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.l();
    }

    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.m();
    }
}
