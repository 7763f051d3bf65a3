/*
 * Holds per-load image settings as plain fields with no validation. The builder writes into a
 * private template, and build() copies every field into a new instance, so one builder can produce
 * several independent ImageOptions and later builder calls do not change options already built.
 * Some setters store the inverse of their argument: memory caching goes into skipMemoryCache and
 * animation into noAnimation. Corner reads depend on both circle and roundCorner. The static
 * factories return common presets made through the same builder.
 */
package com.vivo.video.baselibrary.imageloader;

import android.widget.ImageView;

/**
 * How one image is loaded: placeholder and error art, caching, animation, scale type, corners and
 * aspect ratio. Built through {@link ImageOptionsBuilder} (also reachable as {@link Builder}); the
 * builder takes each setting under the several names its callers use.
 */
public class ImageOptions {

    /**
     * The radius setBlur(true) stores; setBlur(false) stores 0, while blur(int) and
     * blurRadius(int) store any value as given.
     */
    static final int DEFAULT_BLUR_RADIUS = 25;
    /** Corner radius, in dp, of {@code roundCorner(true)}. */
    static final int DEFAULT_CORNER_DP = 4;
    /** The scale types that {@code scaleType(int)} picks by index. */
    private static final ImageView.ScaleType[] SCALE_TYPES = {ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_INSIDE};

    private int placeholderRes;
    private int errorRes;
    /**
     * Stored inverted: cacheInMemory(true) and its aliases write false here. A builder that never
     * touches it therefore leaves memory caching on.
     */
    private boolean skipMemoryCache;
    /**
     * Written by cacheOnDisk and its aliases; it stays false unless one of them sets it.
     */
    private boolean cacheAll;
    private boolean crossFade;
    /**
     * Also inverted: animate(true) clears it, while dontAnimate(true) sets it. Whichever of these
     * is called last wins.
     */
    private boolean noAnimation;
    private ImageView.ScaleType scaleType;
    private boolean circle;
    private boolean roundCorner;
    private float cornerRadius;
    private float aspectRatio;
    private boolean keepRatio;
    private boolean considerExifParams;
    /**
     * The only field that starts true; the builder's template begins with true, and copy carries
     * it into each built instance.
     */
    private boolean autoPlay = true;
    private boolean keepViewScaleType;
    private int blurRadius;
    private int imageType;
    private int priority;
    private boolean cacheResourceOnly;
    /** Owner of a second load listener; a load with one reports to it too. */
    private Object listenerTarget;

    /** Changes the image shown while loading; later loads with these options use it. */
    public void setPlaceholder(int resId) {
        // Mutates this instance in place, so every holder of the same ImageOptions object sees the
        // change; the builder's template is not affected.
        placeholderRes = resId;
    }

    /** Changes the image shown when loading fails; later loads with these options use it. */
    public void setErrorPlaceholder(int resId) {
        errorRes = resId;
    }

    public int placeholderRes() {
        return placeholderRes;
    }

    public int errorRes() {
        return errorRes;
    }

    public boolean skipMemoryCache() {
        return skipMemoryCache;
    }

    /** Keeps source data and decoded resources on disk. */
    public boolean cacheAll() {
        return cacheAll;
    }

    /** Only decoded resources on disk. */
    public boolean cacheResourceOnly() {
        return cacheResourceOnly;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean noAnimation() {
        return noAnimation;
    }

    public ImageView.ScaleType scaleType() {
        return scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public float cornerRadius() {
        // A circle overrides any set radius: with circle true this reports 0, whatever
        // cornerRadius holds.
        return circle ? 0 : cornerRadius;
    }

    public int cornerRadiusDp() {
        // Gives the 4 dp default only when roundCorner is on and no positive radius was set;
        // otherwise it gives 0. For example, roundCorner(true) with cornerRadius(8f) gives 0 here
        // and 8 from cornerRadius(). With the radius left at 0 it gives 4.
        return roundCorner && cornerRadius <= 0 ? DEFAULT_CORNER_DP : 0;
    }

    public boolean isCircle() {
        return circle;
    }

    public float aspectRatio() {
        return aspectRatio;
    }

    public int priority() {
        return priority;
    }

    /** Whether a second listener is asked for. */
    public boolean hasLoadListener() {
        return listenerTarget != null;
    }

    public Object listenerTarget() {
        return listenerTarget;
    }

    /** Cached in memory and on disk, faded in, with the given width/height ratio. */
    public static ImageOptions withAspectRatio(float ratio) {
        // Each call makes a fresh builder and instance, so a caller may change the result with
        // setPlaceholder without affecting anyone else. The ratio is stored unchecked.
        return new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true)
                .aspectRatio(ratio).build();
    }

    /**
     * This and the three factories below return exactly what withAspectRatio builds.
     */
    public static ImageOptions createWithRatio(float ratio) {
        return withAspectRatio(ratio);
    }

    public static ImageOptions ofRatio(float ratio) {
        return withAspectRatio(ratio);
    }

    public static ImageOptions forRatio(float ratio) {
        return withAspectRatio(ratio);
    }

    /**
     * This static name returns a whole preset, while the builder's aspectRatio(float) only sets
     * the ratio field.
     */
    public static ImageOptions aspectRatio(float ratio) {
        return withAspectRatio(ratio);
    }

    /** Cached in memory and on disk, faded in. */
    public static ImageOptions defaultOptions() {
        return new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true).build();
    }

    public static ImageOptions getDefaultOptions() {
        return defaultOptions();
    }

    public static class ImageOptionsBuilder {

        /**
         * The template the setters write into; it is never handed out, only copied by build.
         */
        private final ImageOptions options = new ImageOptions();

        public ImageOptionsBuilder cacheInMemory(boolean v) {
            options.skipMemoryCache = !v;
            return this;
        }

        public ImageOptionsBuilder memoryCache(boolean v) {
            options.skipMemoryCache = !v;
            return this;
        }

        public ImageOptionsBuilder setCacheInMemory(boolean v) {
            options.skipMemoryCache = !v;
            return this;
        }

        public ImageOptionsBuilder cacheOnDisk(boolean v) {
            options.cacheAll = v;
            return this;
        }

        public ImageOptionsBuilder diskCache(boolean v) {
            options.cacheAll = v;
            return this;
        }

        public ImageOptionsBuilder setCacheOnDisk(boolean v) {
            options.cacheAll = v;
            return this;
        }

        public ImageOptionsBuilder setDiskCache(boolean v) {
            options.cacheAll = v;
            return this;
        }

        public ImageOptionsBuilder fadeIn(boolean v) {
            options.crossFade = v;
            return this;
        }

        public ImageOptionsBuilder crossFade(boolean v) {
            options.crossFade = v;
            return this;
        }

        public ImageOptionsBuilder setCrossFade(boolean v) {
            options.crossFade = v;
            return this;
        }

        public ImageOptionsBuilder animate(boolean v) {
            options.noAnimation = !v;
            return this;
        }

        public ImageOptionsBuilder setAnimate(boolean v) {
            options.noAnimation = !v;
            return this;
        }

        public ImageOptionsBuilder showAnimation(boolean v) {
            options.noAnimation = !v;
            return this;
        }

        public ImageOptionsBuilder dontAnimate(boolean v) {
            // Unlike animate, the argument is stored as is: dontAnimate(true) and animate(false)
            // both leave noAnimation true.
            options.noAnimation = v;
            return this;
        }

        public ImageOptionsBuilder centerCrop(boolean v) {
            // False keeps any earlier scale type rather than clearing it. For example,
            // scaleType(FIT_XY) followed by centerCrop(false) still gives FIT_XY.
            options.scaleType = v ? ImageView.ScaleType.CENTER_CROP : options.scaleType;
            return this;
        }

        public ImageOptionsBuilder setCenterCrop(boolean v) {
            options.scaleType = v ? ImageView.ScaleType.CENTER_CROP : options.scaleType;
            return this;
        }

        public ImageOptionsBuilder circleCrop(boolean v) {
            options.circle = v;
            return this;
        }

        public ImageOptionsBuilder asCircle(boolean v) {
            options.circle = v;
            return this;
        }

        public ImageOptionsBuilder setCircle(boolean v) {
            options.circle = v;
            return this;
        }

        public ImageOptionsBuilder roundAsCircle(boolean v) {
            options.circle = v;
            return this;
        }

        public ImageOptionsBuilder roundCorner(boolean v) {
            options.roundCorner = v;
            return this;
        }

        public ImageOptionsBuilder setRoundCorner(boolean v) {
            options.roundCorner = v;
            return this;
        }

        public ImageOptionsBuilder setRoundedCorners(boolean v) {
            options.roundCorner = v;
            return this;
        }

        public ImageOptionsBuilder keepRatio(boolean v) {
            options.keepRatio = v;
            return this;
        }

        public ImageOptionsBuilder considerExifParams(boolean v) {
            options.considerExifParams = v;
            return this;
        }

        public ImageOptionsBuilder autoPlay(boolean v) {
            options.autoPlay = v;
            return this;
        }

        public ImageOptionsBuilder setBlur(boolean v) {
            // Switches between the fixed radius of 25 and 0; a later blur(int) or blurRadius(int)
            // overrides it.
            options.blurRadius = v ? DEFAULT_BLUR_RADIUS : 0;
            return this;
        }

        public ImageOptionsBuilder keepViewScaleType(boolean v) {
            options.keepViewScaleType = v;
            return this;
        }

        public ImageOptionsBuilder placeholder(int v) {
            options.placeholderRes = v;
            return this;
        }

        public ImageOptionsBuilder setPlaceholder(int v) {
            options.placeholderRes = v;
            return this;
        }

        public ImageOptionsBuilder loadingImage(int v) {
            options.placeholderRes = v;
            return this;
        }

        public ImageOptionsBuilder showImageOnLoading(int v) {
            options.placeholderRes = v;
            return this;
        }

        public ImageOptionsBuilder error(int v) {
            options.errorRes = v;
            return this;
        }

        public ImageOptionsBuilder errorImage(int v) {
            options.errorRes = v;
            return this;
        }

        public ImageOptionsBuilder setErrorImage(int v) {
            options.errorRes = v;
            return this;
        }

        public ImageOptionsBuilder failImage(int v) {
            options.errorRes = v;
            return this;
        }

        public ImageOptionsBuilder showImageOnFail(int v) {
            options.errorRes = v;
            return this;
        }

        public ImageOptionsBuilder blur(int v) {
            options.blurRadius = v;
            return this;
        }

        public ImageOptionsBuilder blurRadius(int v) {
            options.blurRadius = v;
            return this;
        }

        public ImageOptionsBuilder imageType(int v) {
            options.imageType = v;
            return this;
        }

        public ImageOptionsBuilder cacheResourceOnly(boolean v) {
            options.cacheResourceOnly = v;
            return this;
        }

        /**
         * Any non-null object turns hasLoadListener on; passing null turns it off again.
         */
        public ImageOptionsBuilder loadListener(Object target) {
            options.listenerTarget = target;
            return this;
        }

        public ImageOptionsBuilder cornerRadius(float v) {
            options.cornerRadius = v;
            return this;
        }

        public ImageOptionsBuilder setCornerRadius(float v) {
            options.cornerRadius = v;
            return this;
        }

        public ImageOptionsBuilder aspectRatio(float v) {
            options.aspectRatio = v;
            return this;
        }

        public ImageOptionsBuilder setAspectRatio(float v) {
            options.aspectRatio = v;
            return this;
        }

        public ImageOptionsBuilder ratio(float v) {
            options.aspectRatio = v;
            return this;
        }

        public ImageOptionsBuilder scaleType(ImageView.ScaleType v) {
            // Null is stored as given, the same result an out-of-range scaleType(int) gives.
            options.scaleType = v;
            return this;
        }

        public ImageOptionsBuilder setScaleType(ImageView.ScaleType v) {
            return scaleType(v);
        }

        /** 0 fit centre, 1 centre crop, 2 fit xy, 3 centre inside; others keep the view's own. */
        public ImageOptionsBuilder scaleType(int v) {
            // An out-of-range index stores null and replaces any type set earlier. For example, 1
            // gives CENTER_CROP, while 4 or -1 give null.
            options.scaleType = v >= 0 && v < SCALE_TYPES.length ? SCALE_TYPES[v] : null;
            return this;
        }

        public ImageOptions build() {
            // A new instance per call, so build can be called again after more setters while the
            // first result stays as it was.
            ImageOptions built = new ImageOptions();
            copy(options, built);
            return built;
        }

        /**
         * Copies every field by assignment; scaleType and listenerTarget are shared references,
         * not cloned. A field added to ImageOptions must also be added here, or built options will
         * keep its default.
         */
        private static void copy(ImageOptions from, ImageOptions to) {
            to.placeholderRes = from.placeholderRes;
            to.errorRes = from.errorRes;
            to.skipMemoryCache = from.skipMemoryCache;
            to.cacheAll = from.cacheAll;
            to.crossFade = from.crossFade;
            to.noAnimation = from.noAnimation;
            to.scaleType = from.scaleType;
            to.circle = from.circle;
            to.roundCorner = from.roundCorner;
            to.cornerRadius = from.cornerRadius;
            to.aspectRatio = from.aspectRatio;
            to.keepRatio = from.keepRatio;
            to.considerExifParams = from.considerExifParams;
            to.autoPlay = from.autoPlay;
            to.keepViewScaleType = from.keepViewScaleType;
            to.blurRadius = from.blurRadius;
            to.imageType = from.imageType;
            to.priority = from.priority;
            to.cacheResourceOnly = from.cacheResourceOnly;
            to.listenerTarget = from.listenerTarget;
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends ImageOptionsBuilder {
    }
}
