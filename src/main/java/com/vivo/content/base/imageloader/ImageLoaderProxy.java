package com.vivo.content.base.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.a.a.b_2;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.vivo.android.base.log.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process singleton. Loader setup runs once, either on the thread started by init() or on the
 * first caller of ensureInitialized().
 */
public class ImageLoaderProxy {
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private ImageLoaderHost host;

    private ImageLoaderProxy() {
    }

    public static ImageLoaderProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface ImageLoaderHost {
        Context getContext();

        File getCacheDir();

        HttpURLConnection openConnection(String url, int connectTimeout, int readTimeout) throws IOException;
    }


    public void init(@NonNull ImageLoaderHost host) {
        // Replaced on every call, even after setup. The downloader reads this field for each
        // connection, so a later host takes effect.
        this.host = host;

        if (initialized.get()) {
            LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
            return;
        }
        // Setup runs off the calling thread. Exceptions are printed and the thread ends, so later
        // calls retry through ensureInitialized().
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
        // configures. The other sees d_2.a().b() true and returns.
        synchronized (d_2.a()) {
            initialized.set(d_2.a().b());
            if (initialized.get()) {
                LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
                return;
            }
            b_2 diskCache;

            try {
                // If this constructor throws IOException, the second disk cache type is used
                // instead.
                diskCache = new com.nostra13.universalimageloader.a.a.a.a.b(host.getCacheDir(),
                        com.nostra13.universalimageloader.core.a_2.b(), 52428800L);
            } catch (IOException e) {
                diskCache = new com.nostra13.universalimageloader.a.a.a.b(host.getCacheDir(), 864000L);
            }

            e_2.a builder = new e_2.a(host.getContext())
                    .a(3)
                    .a(new com.nostra13.universalimageloader.a.a.b.c())
                    .a(QueueProcessingType.LIFO)
                    .a(diskCache)
                    .a(new c_2.a()
                            .a(true)
                            .b(true)
                            .a()
                    );

            builder.a(new com.nostra13.universalimageloader.core.download.a(host.getContext()) {
                @Override
                protected HttpURLConnection c(String url, Object extra) throws IOException {
                    // Passes the inherited b_3 and c as connect and read timeouts. A null
                    // connection from the host falls back to the superclass.
                    HttpURLConnection urlConnection = ImageLoaderProxy.this.host.openConnection(url, b_3, c);
                    return urlConnection == null ? super.c(url, extra) : urlConnection;
                }
            });

            d_2.a().a(builder.a());
            // Set only after configuration, so a failure above leaves it false and the next call
            // retries.
            initialized.set(true);
        }
    }

    /**
     * May block the caller while the background thread holds the lock. Setup exceptions are
     * swallowed and the delegate call still runs.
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

    public void displayImage(String url, ImageView imageView, c_2 options, com.nostra13.universalimageloader.core.d.a listener) {
        ensureInitialized();
        d_2.a().a(url, imageView, options, listener);
    }

    public void clearCache() {
        ensureInitialized();
        d_2.a().g();
    }

    public void displayImageToTarget(String url, com.nostra13.universalimageloader.core.c.a imageAware, c_2 options, com.nostra13.universalimageloader.core.d.a listener) {
        ensureInitialized();
        d_2.a().a(url, imageAware, options, listener);
    }

    public com.nostra13.universalimageloader.a.b.a_2 getMemoryCache() {
        ensureInitialized();
        return d_2.a().c();
    }

    public b_2 getDiskCache() {
        ensureInitialized();
        return d_2.a().d();
    }


    public void displayImageWithOptions(String url, ImageView imageView, c_2 options) {
        ensureInitialized();
        d_2.a().a(url, imageView, options);
    }

    public void displaySimple(String url, ImageView imageView) {
        ensureInitialized();
        d_2.a().a(url, imageView);
    }

    public void displayImageWithListener(String url, ImageView imageView, com.nostra13.universalimageloader.core.d.a listener) {
        ensureInitialized();
        d_2.a().a(url, imageView, listener);
    }

    public void pause() {
        ensureInitialized();
        d_2.a().f();
    }


    /**
     * Inner class, so every scroll callback can trigger setup first.
     */
    public class ScrollPauseListener extends com.nostra13.universalimageloader.core.d.c {
        public ScrollPauseListener(d_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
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

    public Object d_2;
}
