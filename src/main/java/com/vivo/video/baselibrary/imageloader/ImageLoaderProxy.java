/*
 * Funnels dozens of overloaded display, load and bitmap calls into a few private paths. Each path
 * reads the current engine once and returns quietly when none is installed. Page-bound loads
 * resolve their page through page(): the listener's owner first, then the owner argument, with
 * views and one level of context wrapper unwrapped. When that yields nothing or only the global
 * context, load uses the view's own context instead. The runtime type of the resolved page then
 * picks the Fragment, FragmentActivity or Context overload on the engine.
 */
package com.vivo.video.baselibrary.imageloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.vivo.video.baselibrary.GlobalContext;

/**
 * What callers reach through {@link ImageLoader#getInstance()}: each load under the names and
 * argument orders the pages use, handed to the engine installed by {@link #init}. The first
 * argument (a context, activity, fragment or page object) and an optional
 * {@link ImageLoadListener} pick the page the load is bound to. Before an engine is installed
 * loads do nothing.
 */
public class ImageLoaderProxy {

    /**
     * Created eagerly at class load, so getInstance never returns null, even before init.
     */
    static final ImageLoaderProxy INSTANCE = new ImageLoaderProxy();

    /**
     * Volatile so an engine installed on one thread is seen by loads on others. Each reader copies
     * it into a local first, so the null check and the call use the same engine.
     */
    private volatile ImageLoader engine;

    /**
     * Installs the engine before calling its init, so loads issued from inside that init already
     * reach it. Passing null uninstalls the engine; afterwards loads, preloads and clears do
     * nothing and loadBitmapSync returns null.
     */
    public void init(Context context, ImageLoader loader) {
        engine = loader;
        if (loader != null) {
            loader.init(context);
        }
    }

    public ImageLoader getEngine() {
        return engine;
    }

    // ---- display / load: (owner, url, view[, options[, callback | width, height]]) ----

    public void displayImage(Object owner, String url, ImageView view) {
        // Each public overload passes 0 for any size it lacks and null for any listener, options
        // or callback it lacks. Options and callback reach the engine as those nulls.
        load(owner, null, url, view, null, null, 0, 0);
    }

    public void displayImage(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void displayImage(Object owner, String url, ImageView view, ImageOptions options, int width, int height) {
        load(owner, null, url, view, options, null, width, height);
    }

    public void displayImage(Object owner, ImageLoadListener listener, String url, ImageView view) {
        load(owner, listener, url, view, null, null, 0, 0);
    }

    public void displayImage(Object owner, ImageLoadListener listener, String url, ImageView view,
                             ImageOptions options) {
        load(owner, listener, url, view, options, null, 0, 0);
    }

    public void displayImageWithListener(Object owner, ImageLoadListener listener, String url, ImageView view,
                                         ImageOptions options) {
        load(owner, listener, url, view, options, null, 0, 0);
    }

    public void displayImageWithOptions(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void display(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void display(Object owner, String url, ImageView view, ImageOptions options, ImageLoadCallback callback) {
        load(owner, null, url, view, options, callback, 0, 0);
    }

    public void load(Object owner, String url, ImageView view) {
        load(owner, null, url, view, null, null, 0, 0);
    }

    public void load(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void load(Object owner, String url, ImageView view, ImageOptions options, int width, int height) {
        load(owner, null, url, view, options, null, width, height);
    }

    public void load(Object owner, ImageLoadListener listener, String url, ImageView view) {
        load(owner, listener, url, view, null, null, 0, 0);
    }

    public void load(Object owner, ImageLoadListener listener, String url, ImageView view, ImageOptions options) {
        load(owner, listener, url, view, options, null, 0, 0);
    }

    public void load(Object owner, ImageLoadListener listener, String url, ImageView view, ImageOptions options,
                     int width, int height) {
        load(owner, listener, url, view, options, null, width, height);
    }

    public void loadImage(Object owner, String url, ImageView view) {
        load(owner, null, url, view, null, null, 0, 0);
    }

    public void loadImage(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void loadImage(Object owner, String url, ImageView view, ImageOptions options, ImageLoadCallback callback) {
        load(owner, null, url, view, options, callback, 0, 0);
    }

    public void loadImage(Object owner, ImageLoadListener listener, String url, ImageView view) {
        load(owner, listener, url, view, null, null, 0, 0);
    }

    public void loadImage(Object owner, ImageLoadListener listener, String url, ImageView view,
                          ImageOptions options) {
        load(owner, listener, url, view, options, null, 0, 0);
    }

    public void loadImageWithSize(Object owner, String url, ImageView view, ImageOptions options,
                                  int width, int height) {
        load(owner, null, url, view, options, null, width, height);
    }

    public void loadImageWithSize(Object owner, String url, ImageView view, ImageOptions options,
                                  ImageLoadCallback callback, int width, int height) {
        load(owner, null, url, view, options, callback, width, height);
    }

    public void loadWithSize(Object owner, ImageLoadListener listener, String url, ImageView view,
                             ImageOptions options, int width, int height) {
        load(owner, listener, url, view, options, null, width, height);
    }

    public void loadWithListener(Object owner, ImageLoadListener listener, String url, ImageView view,
                                 ImageOptions options) {
        load(owner, listener, url, view, options, null, 0, 0);
    }

    public void loadWithDefaultOptions(Object owner, ImageLoadListener listener, String url, ImageView view) {
        // Unlike the other overloads, this builds fresh default options on every call: memory and
        // disk caching with a fade-in.
        load(owner, listener, url, view, ImageOptions.defaultOptions(), null, 0, 0);
    }

    /** A load grouped under a caller's tag (a page or adapter); the tag binds it like an owner. */
    public void loadTaggedImage(Object owner, Object tag, String url, ImageView view, ImageOptions options) {
        // Only a Fragment or Context tag replaces the owner; any other tag, such as an adapter, is
        // ignored and the owner decides. For example, a Fragment tag with an Activity owner binds
        // the load to the fragment.
        load(tag instanceof Fragment || tag instanceof Context ? tag : owner, null, url, view, options, null, 0, 0);
    }

    public void loadGif(Object owner, String url, ImageView view, ImageOptions options) {
        load(owner, null, url, view, options, null, 0, 0);
    }

    public void loadUrl(Object owner, String url, ImageView view) {
        load(owner, null, url, view, null, null, 0, 0);
    }

    // ---- bitmaps ----

    /** Loads the image on the calling thread (not the main one); null on failure. */
    public Bitmap loadBitmapSync(String url) {
        // Runs on whatever thread calls it; with no engine installed it returns null without
        // trying.
        ImageLoader loader = engine;
        return loader == null ? null : loader.loadImageSync(url);
    }

    public Bitmap loadBitmap(String url) {
        return loadBitmapSync(url);
    }

    public Bitmap getBitmap(String url) {
        return loadBitmapSync(url);
    }

    public Bitmap load(String url) {
        return loadBitmapSync(url);
    }

    public void loadBitmap(String url, SimpleTarget<Bitmap> target) {
        ImageLoader loader = engine;
        if (loader != null) {
            loader.loadBitmapAsync(url, target);
        }
    }

    public Bitmap.Config getBitmapConfig() {
        ImageLoader loader = engine;
        // ARGB_8888 is the answer before any engine is installed, so callers get a config even
        // before init.
        return loader == null ? Bitmap.Config.ARGB_8888 : loader.getBitmapConfig();
    }

    // ---- caches and requests ----

    public void preload(Object owner, String url) {
        ImageLoader loader = engine;
        // Uses the same page resolution as loads, but with no listener and no fallback to a view
        // context. A fragment whose getActivity() is null resolves to null, and the preload is
        // skipped.
        Object page = page(owner, null);
        if (loader == null || page == null) {
            return;
        }
        // FragmentActivity is tested before the plain Context case because an activity is also a
        // Context; this order picks the most specific engine overload.
        if (page instanceof Fragment) {
            loader.preload((Fragment) page, url);
        } else if (page instanceof FragmentActivity) {
            loader.preload((FragmentActivity) page, url);
        } else {
            loader.preload((Context) page, url);
        }
    }

    public void clear(ImageView view) {
        ImageLoader loader = engine;
        if (loader != null && view != null) {
            loader.clear(view);
        }
    }

    /** Frees the memory cache. */
    public void clear(Context context) {
        clearCache(context);
    }

    /** The engine frees its memory on the main thread; the settings page clears from a worker. */
    public void clearCache(Context context) {
        ImageLoader loader = engine;
        if (loader != null && context != null) {
            // On the main thread the memory is cleared at once. From any other thread the clear is
            // posted to the main looper, so the call returns before clearing happens.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loader.clearMemory(context);
            } else {
                // The lambda captures the local loader, so the engine current at call time is the
                // one cleared, even if init swaps engines before the post runs.
                new Handler(Looper.getMainLooper()).post(() -> loader.clearMemory(context));
            }
        }
    }

    private void load(Object owner, ImageLoadListener listener, String url, ImageView view, ImageOptions options,
                      ImageLoadCallback callback, int width, int height) {
        ImageLoader loader = engine;
        // A null view skips the load entirely, so no callback hears anything.
        if (loader == null || view == null) {
            return;
        }
        // Integer.MIN_VALUE (Glide's "original size") and other non-positive sizes leave sizing to
        // the engine.
        int w = width > 0 ? width : 0;
        // For example, width 300 with height Integer.MIN_VALUE gives w 300 and h 0.
        int h = height > 0 ? height : 0;
        Object page = page(owner, listener);
        // A null page, or one that resolved to exactly the global context object, falls back to
        // the view's context, so the load follows the view's context rather than the global one.
        // This fallback is not passed through page() again.
        if (page == null || page == GlobalContext.getContext()) {
            page = view.getContext();
        }
        // Same most-specific-first order as preload. A view context that is a plain ContextWrapper
        // around an activity is not unwrapped on this path, so it takes the Context overload.
        if (page instanceof Fragment) {
            loader.loadImage((Fragment) page, url, view, options, callback, w, h);
        } else if (page instanceof FragmentActivity) {
            loader.loadImage((FragmentActivity) page, url, view, options, callback, w, h);
        } else {
            loader.loadImage((Context) page, url, view, options, callback, w, h);
        }
    }

    /** The fragment or context a load is bound to: the listener's page first, then the owner's. */
    private static Object page(Object owner, ImageLoadListener listener) {
        // A listener bound to a page overrides the owner argument. A listener whose owner is not a
        // fragment, context or view gives null, and the owner is used instead.
        Object page = listener == null ? null : listener.getOwner();
        if (page == null) {
            // The owner may itself be an ImageLoadListener, ImageLoaderHelper included, in which
            // case its page is used.
            page = owner instanceof ImageLoadListener ? ((ImageLoadListener) owner).getOwner() : owner;
        }
        // A view is replaced by its context, which the checks below then examine.
        if (page instanceof View) {
            page = ((View) page).getContext();
        }
        if (page instanceof Fragment) {
            // A fragment with no activity resolves to null; load turns that into the view's
            // context, and preload into a skip.
            return ((Fragment) page).getActivity() == null ? null : page;
        }
        // Unwraps one level only. A ContextWrapper that is not itself a FragmentActivity but
        // directly wraps one resolves to that activity, so it gets the activity overload. A
        // wrapper around another wrapper is left as it is and returned by the next check as a
        // plain Context.
        if (page instanceof ContextWrapper && !(page instanceof FragmentActivity)
                && ((ContextWrapper) page).getBaseContext() instanceof FragmentActivity) {
            return ((ContextWrapper) page).getBaseContext();
        }
        if (page instanceof Context) {
            return page;
        }
        // Anything else, null included, becomes the global context; load then swaps that for the
        // view's context.
        return GlobalContext.getContext();
    }
}
