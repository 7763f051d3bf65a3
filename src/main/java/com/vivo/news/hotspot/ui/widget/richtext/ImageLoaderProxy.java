/*
 * Sets up and wraps the shared Universal Image Loader instance. Setup reads its cache directory,
 * context and connections from the ImageLoaderConfig held in config. It builds a disk cache and
 * display defaults, then initializes the library under a lock on the library singleton, so setup
 * happens once. loadImage runs setup on demand before it displays, while loadBitmap only reads the
 * memory cache and never starts setup. The initialized flag records whether setup has completed.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vivo.android.base.log.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * imageLoader代理类
 */
public class ImageLoaderProxy {

    /**
     * Supplies what setup needs; openConnection may return null, and the default downloader
     * connection is then used.
     */
    public interface ImageLoaderConfig {
        HttpURLConnection openConnection(String imageUri, int connectTimeout, int readTimeout) throws IOException;

        File getCacheDir();

        Context getContext();
    }

    /**
     * Empty listener, so callers override only the callbacks they need.
     */
    public static class SimpleLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class ProxyHolder {
        private final static ImageLoaderProxy INSTANCE = new ImageLoaderProxy();
    }

    private ImageLoaderConfig config;

    private ImageLoaderProxy() {
    }

    /**
     * Read without the lock in ensureInit to skip setup cheaply; written only inside
     * initImageLoader.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public static ImageLoaderProxy getInstance() {
        return ProxyHolder.INSTANCE;
    }

    /**
     * Holds the lock on the object ImageLoader.getInstance() returns, so concurrent callers such as ensureInit and
     * ImageLoaderInitThread run setup only once. It reads ImageLoader.getInstance().isInited() first so setup done elsewhere
     * is picked up instead of repeated.
     */
    final void initImageLoader() {
        synchronized (ImageLoader.getInstance()) {
            initialized.set(ImageLoader.getInstance().isInited());
            if (initialized.get()) {
                LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
            } else {
                com.nostra13.universalimageloader.cache.disc.DiskCache discCache;
                try {
                    // 50 * 1024 * 1024 = 52,428,800 bytes of LRU disk cache; the long cast makes
                    // the multiplication run in long arithmetic.
                    discCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(config.getCacheDir(), com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createFileNameGenerator(), (long) 50 * 1024 * 1024); // byte
                } catch (IOException e) {
                    // If building the LRU cache throws IOException, fall back to a cache that
                    // drops files older than 864000, which the library reads as seconds (ten
                    // days).
                    discCache = new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(config.getCacheDir(), 864000L);
                }
                // LIFO runs the most recently queued image task first; by default every display
                // caches in memory and on disk.
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(config.getContext())
                        .threadPriority(3)
                        .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .diskCache(discCache)
                        .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .build());
                builder.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(config.getContext()) {
                    @Override
                    protected HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
                        // connectTimeout and readTimeout are the downloader's own timeout fields,
                        // passed on so the config can apply them.
                        HttpURLConnection conn = config.openConnection(imageUri, connectTimeout, readTimeout);
                        if (conn != null) {
                            return conn;
                        } else {
                            return super.createConnection(imageUri, extra);
                        }
                    }
                });
                // Init runs inside the lock, so a second caller that was waiting sees isInited
                // true at the top and skips setup.
                ImageLoader.getInstance().init(builder.build());
                initialized.set(true);
            }
        }
    }

    /**
     * Failures are printed, not thrown, and loadImage then skips the display. The flag stays false and
     * the next call tries again.
     */
    public void ensureInit() {
        if (!initialized.get()) {
            LogUtils2.info("ImageLoaderProxy", "image loader has not init");
            try {
                initImageLoader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadImage(String uri, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        ensureInit();
        // Setup may have failed inside ensureInit, so the library state is checked again; after a
        // failed setup nothing is displayed.
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(uri, imageAware, options, listener);
    }

    /**
     * Looks only in the memory cache: bitmaps cached for the uri at any target size are found, and
     * the first one is returned. It returns null if the library is not initialized or nothing is
     * cached.
     */
    public Bitmap loadBitmap(String uri) {
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        List<Bitmap> bitmapList = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
        if (bitmapList.size() > 0) {
            return bitmapList.get(0);
        }

        return null;
    }
}
