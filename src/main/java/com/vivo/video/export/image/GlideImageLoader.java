/*
 * Implements the app's ImageLoader on top of Glide. Each full loadImage overload first screens the
 * owner, view and URL, and shows a placeholder or blank when it can't load. Otherwise it builds a
 * Glide request, optionally forces a size, and adds a listener that reports to the caller's
 * callback and to ImageLoadMonitor. It then turns ImageOptions into RequestOptions and starts the
 * load into the ImageView. Loads without ImageOptions fall back to one of two preset option sets
 * built in the constructor. loadThumbnail follows the same path but decodes an animated GIF with
 * its own option translation, while the remaining methods clear, pause, preload, or fetch bitmaps
 * synchronously or into a target.
 */
package com.vivo.video.export.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.CallbackRequestListener;
import com.vivo.video.baselibrary.imageloader.ImageLoadCallback;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.imageloader.RoundCornerTransformation;
import com.vivo.video.baselibrary.imageloader.monitor.ImageLoadMonitor;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.MemoryUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/*
 * Glide加载图片的包装类
 */
public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "GlideImageLoader";
    private static DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
    public static boolean enabled = true;

    private static RequestOptions sharedOptions;
    /**
     * Used by applyOptions when no ImageOptions are given: no transformation, both source and
     * transformed results cached to disk, no animation pool, and the default cover as placeholder.
     */
    private RequestOptions dataCacheOptions;
    /**
     * Used by applyBitmapOptions when no ImageOptions are given; same as dataCacheOptions except
     * that only the original source data is cached to disk.
     */
    private RequestOptions resourceCacheOptions;

    public GlideImageLoader() {
        dataCacheOptions = new RequestOptions()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .useAnimationPool(false)
                .placeholder(com.vivo.video.baselibrary.R.drawable.lib_no_img_cover);

        resourceCacheOptions = new RequestOptions()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .useAnimationPool(false)
                .placeholder(com.vivo.video.baselibrary.R.drawable.lib_no_img_cover);
    }

    @Override
    public Bitmap.Config getBitmapConfig() {
        // Only a device that is both low-RAM and low-end gets ARGB_4444 (2 bytes per pixel); every
        // other device gets ARGB_8888 (4 bytes per pixel).
        if (MemoryUtils.isLowRamDevice() && MemoryUtils.isLowEndDevice()) {
            return Bitmap.Config.ARGB_4444;
        }
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public void init(Context application) {
        if (application == null) {
            return;
        }
        // Asking for a manager makes Glide build its singleton now instead of on the first load;
        // the returned manager is discarded.
        GlideHelper.with(application);
    }

    @Override
    public void clearMemory(Context context) {
        if (context == null) {
            return;
        }

        // A finishing or destroyed activity is skipped; any other context clears Glide's memory
        // cache and bitmap pool, which Glide requires to happen on the main thread.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
        }
        GlideHelper.withManager(context).clearMemory();
    }

    @Override
    public void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        // Pauses only requests owned by this context's manager; they stay paused until resumed
        // through the same manager.
        GlideHelper.with(context).pauseRequests();
    }

    @Override
    public Bitmap loadImageSync(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        }

        try {
            // With no size given, submit() asks for the original dimensions. get() blocks until
            // decoding ends, and Glide rejects it on the main thread. That rejection, an
            // interruption or a failed load all end in the catches below and a null return.
            Future<?> bitmap = GlideHelper.with(GlobalContext.getContext()).asBitmap().load(iconUrl).submit();
            return (Bitmap) bitmap.get();
        } catch (InterruptedException e) {
            Logger.log(TAG, "loadImageSync InterruptedException: " + e.getMessage());
        } catch (ExecutionException e) {
            Logger.log(TAG, "loadImageSync ExecutionException: " + e.getMessage());
        } catch (Exception e) {
            Logger.log(TAG, "loadImageSync Exception: " + e.getMessage());
        }

        return null;
    }

    @Override
    public void clear(ImageView imageView) {
        Context context = null;
        // A null view leaves the context null, and nothing is cleared.
        if (null != imageView) {
            context = imageView.getContext();
        }

        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
        }

        // The view-scoped manager cancels the view's request and releases the resource it was
        // showing.
        GlideHelper.with(imageView).clear(imageView);
    }

    @Override
    public void clear(Fragment fragment, ImageView imageView) {
        GlideHelper.with(fragment).clear(imageView);
    }

    @Override
    public void clear(FragmentActivity activity, ImageView imageView) {
        // A finishing or destroyed activity is skipped before Glide is asked for its manager.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        GlideHelper.with(activity).clear(imageView);
    }

    @Override
    public void preload(Context context, String url) {
        // RESOURCE keeps only the decoded result on disk. With no size given, preload() decodes at
        // original dimensions, so the cached entry is keyed by that size and no transformation.
        GlideHelper.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
    }

    @Override
    public void preload(FragmentActivity activity, String url) {
        GlideHelper.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
    }

    @Override
    public void preload(Fragment fragment, String url) {
        GlideHelper.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Null options select dataCacheOptions, and a null callback means only ImageLoadMonitor
        // hears the outcome.
        loadImage(context, url, imageView, null, null);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        // Skips the URL and lifecycle checks, the callback listener and the ImageLoadMonitor
        // reporting that the other overloads use.
        GlideHelper.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, ImageOptions options) {
        loadImage(context, url, imageView, options, null);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, ImageOptions options,
                          ImageLoadCallback callback) {
        // A width and height of 0 mean no size override, so Glide sizes the request from the view.
        loadImage(context, url, imageView, options, callback, 0, 0);
    }

    /**
     * Returns false for a null context or view, a finishing or destroyed activity, or an empty
     * URL. Only the empty-URL case touches the view: its background becomes the error drawable
     * from options, or the default cover when options is null.
     */
    private boolean checkLoadable(Context context, String url, ImageView view, ImageOptions options) {
        if (context == null || view == null) {
            return false;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return false;
            }
        }

        if (TextUtils.isEmpty(url)) {
            view.setBackground(ResourceUtils.getDrawableFromResource(options != null ? options.errorRes() : com.vivo.video.baselibrary.R.drawable.lib_no_img_cover));
            return false;
        }
        return true;
    }

    /**
     * Same rules for a fragment: a detached fragment, or one with no activity, cannot be loaded
     * into.
     */
    private boolean checkLoadable(Fragment fragment, String url, ImageView view, ImageOptions options) {
        if (fragment == null || view == null) {
            return false;
        }

        if (fragment.isDetached() || fragment.getActivity() == null) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            view.setBackground(ResourceUtils.getDrawableFromResource(options != null ? options.errorRes() : com.vivo.video.baselibrary.R.drawable.lib_no_img_cover));
            return false;
        }
        return true;
    }

    /**
     * Wraps the request in a listener that reports to the callback and records success or failure
     * in ImageLoadMonitor. A null view gets no listener.
     */
    private RequestBuilder<Drawable> applyListener(RequestBuilder<Drawable> requestBuilder,
                                                   final String url, final ImageView view, final ImageLoadCallback callback) {

        if (view == null) {
            return requestBuilder;
        }

        return requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadFailed(url, view);
                    }
                    // Stays empty when Glide passes no exception.
                    String message = "";
                    if (e != null) {
                        message = e.getMessage();
                    }
                    ImageLoadMonitor.getInstance().recordFailure(url, message);
                    // Returning false lets Glide still show the error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadSuccess(url, view, resource);
                    }
                    ImageLoadMonitor.getInstance().recordSuccess(url);
                    // Returning false lets Glide still set the resource on the target.
                    return false;
                }
            });
    }

    /**
     * Translates ImageOptions into one RequestOptions; null options take dataCacheOptions
     * unchanged. Each transform() call replaces earlier transformations, including the centerCrop
     * from scaleType. The last one set wins, so a positive cornerRadiusDp overrides any
     * cornerRadius transformation.
     */
    private RequestBuilder<Drawable> applyOptions(
        RequestBuilder<Drawable> requestBuilder,
        ImageOptions options, ImageView view) {
        if (options == null) {
            return requestBuilder.apply(dataCacheOptions);
        }

        RequestOptions option = new RequestOptions();

        // Resource ids of 0 or less count as unset, so Glide's default is kept.
        if (options.placeholderRes() > 0) {
            option = option.placeholder(ResourceUtils.getDrawableFromResource(options.placeholderRes()));
        }

        if (options.errorRes() > 0) {
            option = option.error(ResourceUtils.getDrawableFromResource(options.errorRes()));
        }

        // This crop comes from the options' scale type; the corner branches below check the view's
        // own scale type instead.
        if (options.scaleType() == ImageView.ScaleType.CENTER_CROP) {
            option = option.centerCrop();
        }

        setPriority(options.priority(), option);

        if (options.cornerRadius() > 0) {
            // As with the dp radius below, a view that crops its picture gets the crop before the corners.
            if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                option = option.transform(new MultiTransformation<>(new CenterCrop(), new RoundCornerTransformation(options.cornerRadius())));
            } else {
                option = option.transform(new RoundCornerTransformation(options.cornerRadius()));
            }
        }

        // cacheAll takes precedence over cacheResourceOnly. With neither set, DiskCacheStrategy.AUTOMATIC
        // is used.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (options.cacheAll()) {
            cacheStrategy = DiskCacheStrategy.ALL;
        } else if (options.cacheResourceOnly()) {
            cacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        // noAnimation turns off the animation pool here and, just below, every transition
        // animation via dontAnimate.
        option = option.diskCacheStrategy(cacheStrategy).useAnimationPool(!options.noAnimation());
        if (options.noAnimation()) {
            option = option.dontAnimate();
        }

        if (options.skipMemoryCache()) {
            option = option.skipMemoryCache(true);
        }

        if (!options.isCrossFade()) {
            // Transitions live on the builder, not on RequestOptions, so turning off cross-fade
            // changes requestBuilder directly.
            requestBuilder = requestBuilder.transition(GenericTransitionOptions.withNoTransition());
        }

        if (options.cornerRadiusDp() > 0) {
            // Converts dp to pixels with the system density and truncates: 8 dp at density 2.75
            // gives 22 px, and 5 dp at 2.75 gives 13.75, which becomes 13 px.
            int cornerRadius = (int) (Resources.getSystem().getDisplayMetrics().density * options.cornerRadiusDp());
            if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                    new CenterCrop(), new RoundedCorners(cornerRadius));
                option = option.transform(multiTransformation);
            } else {
                option = option.transform(new RoundedCorners(cornerRadius));
            }
        }

        return requestBuilder.apply(option);
    }

    /**
     * Same translation for the GIF request in loadThumbnail, with these differences: null options
     * take resourceCacheOptions, cacheResourceOnly and skipMemoryCache are not read, and neither
     * corner transformation is paired with a center crop.
     */
    private RequestBuilder<GifDrawable> applyBitmapOptions(
        RequestBuilder<GifDrawable> requestBuilder,
        ImageOptions options) {
        if (options == null) {
            return requestBuilder.apply(resourceCacheOptions);
        }

        RequestOptions option = new RequestOptions();

        if (options.placeholderRes() > 0) {
            option = option.placeholder(ResourceUtils.getDrawableFromResource(options.placeholderRes()));
        }

        if (options.errorRes() > 0) {
            option = option.error(ResourceUtils.getDrawableFromResource(options.errorRes()));
        }

        if (options.scaleType() == ImageView.ScaleType.CENTER_CROP) {
            option = option.centerCrop();
        }

        setPriority(options.priority(), option);

        if (options.cornerRadius() > 0) {
            option = option.transform(new RoundCornerTransformation(options.cornerRadius()));
        }

        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (options.cacheAll()) {
            cacheStrategy = DiskCacheStrategy.ALL;
        }
        option = option.diskCacheStrategy(cacheStrategy).useAnimationPool(!options.noAnimation());
        if (options.noAnimation()) {
            option = option.dontAnimate();
        }

        if (!options.isCrossFade()) {
            requestBuilder = requestBuilder.transition(GenericTransitionOptions.withNoTransition());
        }

        if (options.cornerRadiusDp() > 0) {
            int cornerRadius = (int) (Resources.getSystem().getDisplayMetrics().density * options.cornerRadiusDp());
            option = option.transform(new RoundedCorners(cornerRadius));
        }

        return requestBuilder.apply(option);
    }

    /**
     * Maps 0 to IMMEDIATE, 1 to HIGH, 2 to NORMAL and 3 to LOW. Any other value leaves the fresh
     * option at Glide's default of NORMAL.
     */
    private void setPriority(int priority, RequestOptions option) {
        switch (priority) {
            case 0:
                option.priority(Priority.IMMEDIATE);
                break;

            case 1:
                option.priority(Priority.HIGH);
                break;

            case 2:
                option.priority(Priority.NORMAL);
                break;

            case 3:
                option.priority(Priority.LOW);
                break;

            default:
                break;
        }
    }

    @Override
    public void loadImage(Context context, String url, final ImageView view, ImageOptions options,
                          final ImageLoadCallback callback, int width, int height) {
        // A refused load resets the view so it doesn't keep an earlier image: it shows the
        // placeholder resource if one is set, and otherwise no drawable. A null view is left
        // alone.
        if (!checkLoadable(context, url, view, options)) {
            if (view == null) {
                return;
            }
            if (options != null && options.placeholderRes() != 0) {
                view.setImageResource(options.placeholderRes());
            } else {
                view.setImageDrawable(null);
            }
            return;
        }

        if (callback != null) {
            // onLoadStart fires only after the checks pass, so a refused load gets no callback at
            // all.
            callback.onLoadStart(url, view);
        }
        RequestBuilder<Drawable> requestBuilder;
        // Both dimensions must be non-zero to override; 300 by 0, for example, loads at the view's
        // size.
        if (width != 0 && height != 0) {
            requestBuilder = GlideHelper.with(context).load(url).override(width, height);
        } else {
            requestBuilder = GlideHelper.with(context).load(url);
        }
        RequestBuilder<Drawable> builder = applyListener(requestBuilder, url, view, callback);
        final RequestBuilder<Drawable> builder2 = applyOptions(builder, options, view);
        final RequestBuilder<Drawable> builder3;
        // listener() replaces the listener added by applyListener. When a load listener is
        // requested, only CallbackRequestListener sees the outcome, and ImageLoadMonitor records
        // nothing.
        if (options != null && options.hasLoadListener()) {
            builder3 = builder2.listener(new CallbackRequestListener(callback, url, view, options.listenerTarget()));
        } else {
            builder3 = builder2;
        }
        // into(view) cancels any earlier request on the same view before starting this one.
        builder3.into(view);
    }

    /**
     * Loads the URL as an animated GIF, with options from applyBitmapOptions and a listener that
     * reports only to the callback, not to ImageLoadMonitor.
     */
    @Override
    public void loadThumbnail(Context context, String url, final ImageView view, ImageOptions options,
                              final ImageLoadCallback callback) {
        if (!checkLoadable(context, url, view, options)) {
            if (view == null) {
                return;
            }
            if (options != null && options.placeholderRes() != 0) {
                view.setImageResource(options.placeholderRes());
            } else {
                view.setImageDrawable(null);
            }
            return;
        }

        if (callback != null) {
            callback.onLoadStart(url, view);
        }
        if (!isContextAlive(context)) {
            return;
        }
        final RequestBuilder<GifDrawable> requestBuilder;
        // A view not yet measured (width or height 0) leaves sizing to Glide, which waits for
        // layout; otherwise the view's current pixel size is forced.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            requestBuilder = GlideHelper.with(context).asGif().load(url);
        } else {
            requestBuilder = GlideHelper.with(context).asGif().load(url).override(view.getWidth(), view.getHeight());
        }
        final RequestBuilder<GifDrawable> builder = applyBitmapOptions(requestBuilder, options);
        builder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<GifDrawable> target, boolean isFirstResource) {

                    if (callback != null) {
                        callback.onLoadFailed(url, view);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model,
                        Target<GifDrawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadSuccess(url, view, resource);
                    }
                    return false;
                }
            }).into(view);
    }

    @Override
    public void loadBitmapAsync(@NonNull String url, @NonNull SimpleTarget<Bitmap> listener) {
        // The annotations are not enforced at run time, so an empty URL or a null target is logged
        // and dropped.
        if (TextUtils.isEmpty(url) || listener == null) {
            Logger.e(TAG, "loadImageAync: TextUtils.isEmpty(iconUrl) || listener == null."
                    + "iconUrl:" + url);
            return;
        }
        // Uses the application context, so this load follows the application's lifecycle rather
        // than any screen's.
        Glide.with(GlobalContext.getContext()).asBitmap().load(url).into(listener);
    }

    /**
     * True for any non-null context except a finishing or destroyed activity.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadImage(FragmentActivity activity, String url, ImageView imageView, ImageOptions options) {
        loadImage(activity, url, imageView, options, null);
    }

    public void loadImage(FragmentActivity activity, String url, ImageView imageView, ImageOptions options,
                          ImageLoadCallback callback) {
        loadImage(activity, url, imageView, options, callback, 0, 0);
    }

    /**
     * Same flow as the Context version, with the activity as lifecycle owner, so its requests
     * pause and clear with that activity.
     */
    @Override
    public void loadImage(FragmentActivity activity, String url, ImageView view, ImageOptions options,
                          final ImageLoadCallback callback, int width, int height) {
        if (!checkLoadable(activity, url, view, options)) {
            if (view == null) {
                return;
            }
            if (options != null && options.placeholderRes() != 0) {
                view.setImageResource(options.placeholderRes());
            } else {
                view.setImageDrawable(null);
            }
            return;
        }

        if (callback != null) {
            callback.onLoadStart(url, view);
        }
        RequestBuilder<Drawable> requestBuilder;
        if (width != 0 && height != 0) {
            requestBuilder = GlideHelper.with(activity).load(url).override(width, height);
        } else {
            requestBuilder = GlideHelper.with(activity).load(url);
        }
        RequestBuilder<Drawable> builder = applyListener(requestBuilder, url, view, callback);
        final RequestBuilder<Drawable> builder2 = applyOptions(builder, options, view);
        final RequestBuilder<Drawable> builder3;
        if (options != null && options.hasLoadListener()) {
            builder3 = builder2.listener(new CallbackRequestListener(callback, url, view, options.listenerTarget()));
        } else {
            builder3 = builder2;
        }
        builder3.into(view);
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, ImageOptions options) {
        loadImage(fragment, url, imageView, options, null);
    }

    public void loadImage(Fragment fragment, String url, ImageView imageView, ImageOptions options,
                          ImageLoadCallback callback) {
        loadImage(fragment, url, imageView, options, callback, 0, 0);
    }

    /**
     * Fragment-scoped version of the same flow; requests pause and clear with the fragment, and
     * checkLoadable refuses a detached fragment or one with no activity.
     */
    @Override
    public void loadImage(Fragment fragment, String url, ImageView view, ImageOptions options,
                          final ImageLoadCallback callback, int width, int height) {
        if (!checkLoadable(fragment, url, view, options)) {
            if (view == null) {
                return;
            }
            if (options != null && options.placeholderRes() != 0) {
                view.setImageResource(options.placeholderRes());
            } else {
                view.setImageDrawable(null);
            }
            return;
        }

        if (callback != null) {
            callback.onLoadStart(url, view);
        }
        RequestBuilder<Drawable> requestBuilder;
        if (width != 0 && height != 0) {
            requestBuilder = GlideHelper.with(fragment).load(url).override(width, height);
        } else {
            requestBuilder = GlideHelper.with(fragment).load(url);
        }
        final RequestBuilder<Drawable> builder = applyListener(requestBuilder, url, view, callback);
        final RequestBuilder<Drawable> builder2 = applyOptions(builder, options, view);
        final RequestBuilder<Drawable> builder3;
        if (options != null && options.hasLoadListener()) {
            builder3 = builder2.listener(new CallbackRequestListener(callback, url, view, options.listenerTarget()));
        } else {
            builder3 = builder2;
        }
        builder3.into(view);

    }
}
