/*
 * Singleton front for Universal Image Loader that configures the shared ImageLoader once, using a
 * host's context, cache directory and connection factory. init stores the host and configures on a
 * background thread. Every other public call first runs ensureInitialized, which configures on the
 * calling thread if the flag is still false. initLoader locks the ImageLoader instance, so one
 * configuration wins and the other sees it done. init must be called first, since configuration
 * reads the host.
 */
package com.vivo.content.base.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.vivo.android.base.log.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageLoaderProxy {
    /**
     * Turns true once ImageLoader reports itself inited or this class has configured it. It gives
     * callers a lock-free quick check.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Replaced on every init call, even after configuration. The downloader reads this field on
     * each connection, so the newest host serves later downloads.
     */
    private ImageLoaderHost host;

    private ImageLoaderProxy() {
    }

    public static ImageLoaderProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface ImageLoaderHost {
        Context getContext();

        File getCacheDir();

        /**
         * Returning null makes the downloader fall back to BaseImageDownloader's own connection.
         */
        HttpURLConnection openConnection(String url, int connectTimeout, int readTimeout) throws IOException;
    }


    public void init(@NonNull ImageLoaderHost host) {
        this.host = host;

        if (initialized.get()) {
            LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
            return;
        }
        // The "init suc" log line is printed even when initLoader threw.
        new Thread() {
            @Override
            public void run() {
                try {
                    initLoader();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils2.info("ImageLoaderProxy", "image loader has init suc");
            }
        }.start();

    }

    private void initLoader() {
        // Background init and ensureInitialized lock the same object, so only one of them
        // configures. The other sees isInited() true and returns.
        synchronized (ImageLoader.getInstance()) {
            // Syncs the flag with the library, so an ImageLoader already configured elsewhere is
            // left as it is.
            initialized.set(ImageLoader.getInstance().isInited());
            if (initialized.get()) {
                LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
                return;
            }
            DiskCache diskCache;

            try {
                // Uses an LRU disk cache of 52428800 bytes (50 MiB). If that constructor throws
                // IOException, it falls back to a cache whose files expire after 864000 seconds
                // (10 days).
                diskCache = new LruDiskCache(host.getCacheDir(),
                        DefaultConfigurationFactory.createFileNameGenerator(), 52428800L);
            } catch (IOException e) {
                diskCache = new LimitedAgeDiskCache(host.getCacheDir(), 864000L);
            }

            // Sets three download threads, newest queued task first (LIFO), MD5 file names, and
            // memory and disk caching by default for every display.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(host.getContext())
                    .threadPoolSize(3)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(diskCache)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build()
                    );

            builder.imageDownloader(new BaseImageDownloader(host.getContext()) {
                @Override
                protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                    // connectTimeout and readTimeout are BaseImageDownloader's own fields, passed
                    // through to the host.
                    HttpURLConnection urlConnection = ImageLoaderProxy.this.host.openConnection(url, connectTimeout, readTimeout);
                    return urlConnection == null ? super.createConnection(url, extra) : urlConnection;
                }
            });

            ImageLoader.getInstance().init(builder.build());
            initialized.set(true);
        }
    }

    /**
     * Failures are printed and swallowed. The flag then stays false, so the next call tries to
     * configure again.
     */
    public void ensureInitialized() {
        if (!initialized.get()) {
            LogUtils2.info("ImageLoaderProxy", "image loader has not init");
            try {
                initLoader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class SingletonHolder {
        private static final ImageLoaderProxy INSTANCE = new ImageLoaderProxy();
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * Only calls ImageLoader.resume, which restarts loading stopped by pause. No cache is cleared
     * here.
     */
    public void clearCache() {
        ensureInitialized();
        ImageLoader.getInstance().resume();
    }

    public void displayImageToTarget(String url, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(url, imageAware, options, listener);
    }

    public MemoryCache getMemoryCache() {
        ensureInitialized();
        return ImageLoader.getInstance().getMemoryCache();
    }

    public DiskCache getDiskCache() {
        ensureInitialized();
        return ImageLoader.getInstance().getDiskCache();
    }


    public void displayImageWithOptions(String url, ImageView imageView, DisplayImageOptions options) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void displaySimple(String url, ImageView imageView) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Holds further loading until resume is called, which clearCache does.
     */
    public void pause() {
        ensureInitialized();
        ImageLoader.getInstance().pause();
    }


    /**
     * An inner class, so it can run the proxy's ensureInitialized before forwarding each scroll
     * callback to PauseOnScrollListener.
     */
    public class ScrollPauseListener extends PauseOnScrollListener {
        public ScrollPauseListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ensureInitialized();
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ensureInitialized();
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
