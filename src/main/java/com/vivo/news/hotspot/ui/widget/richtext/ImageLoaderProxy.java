package com.vivo.news.hotspot.ui.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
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
     * Supplies the connection, cache directory and context used by initImageLoader.
     */
    public interface ImageLoaderConfig {
        HttpURLConnection openConnection(String imageUri, int connectTimeout, int readTimeout) throws IOException;

        File getCacheDir();

        Context getContext();
    }

    /**
     * All four callbacks do nothing, so a subclass overrides only the ones it needs.
     */
    public static class SimpleImageLoadingListener implements com.nostra13.universalimageloader.core.d.a {
        @Override
        public void a(String imageUri, View view) {

        }

        @Override
        public void a(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void a(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void b(String imageUri, View view) {

        }
    }

    private static class ProxyHolder {
        private final static ImageLoaderProxy INSTANCE = new ImageLoaderProxy();
    }

    private ImageLoaderConfig config;

    private ImageLoaderProxy() {
    }

    /**
     * This is only a fast-path flag. The real check runs under the lock in initImageLoader.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public static ImageLoaderProxy getInstance() {
        return ProxyHolder.INSTANCE;
    }

    /**
     * Holds the lock on the object d_2.a() returns, so concurrent callers such as ensureInit and
     * ImageLoaderProxy$1 run setup only once. It reads d_2.a().b() first so setup done elsewhere
     * is picked up instead of repeated.
     */
    final void initImageLoader() {
        synchronized (d_2.a()) {
            initialized.set(d_2.a().b());
            if (initialized.get()) {
                LogUtils2.info("ImageLoaderProxy", "image loader has init, return");
            } else {
                com.nostra13.universalimageloader.a.a.b_2 discCache;
                try {
                    // 50 * 1024 * 1024 = 52,428,800 bytes, computed as a long. If this constructor
                    // throws IOException, the other cache type below is used instead.
                    discCache = new com.nostra13.universalimageloader.a.a.a.a.b(config.getCacheDir(), com.nostra13.universalimageloader.core.a_2.b(), (long) 50 * 1024 * 1024); // byte
                } catch (IOException e) {
                    discCache = new com.nostra13.universalimageloader.a.a.a.b(config.getCacheDir(), 864000L);
                }
                e_2.a builder = new e_2.a(config.getContext())
                        .a(3)
                        .a(new com.nostra13.universalimageloader.a.a.b.c())
                        .a(QueueProcessingType.LIFO)
                        .a(discCache)
                        .a(new c_2.a()
                                .a(true)
                                .b(true)
                                .a());
                builder.a(new com.nostra13.universalimageloader.core.download.a(config.getContext()) {
                    @Override
                    protected HttpURLConnection c(String imageUri, Object extra) throws IOException {
                        // b_3 and c are the downloader's own timeout fields
                        HttpURLConnection conn = config.openConnection(imageUri, b_3, c);
                        // A null connection from config falls back to the downloader's own
                        // connection.
                        if (conn != null) {
                            return conn;
                        } else {
                            return super.c(imageUri, extra);
                        }
                    }
                });
                d_2.a().a(builder.a());
                initialized.set(true);
            }
        }
    }

    /**
     * Failures are printed, not thrown, so loadImage still goes ahead. The flag stays false and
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

    public void loadImage(String uri, com.nostra13.universalimageloader.core.c.a imageAware, c_2 options, com.nostra13.universalimageloader.core.d.a listener) {
        ensureInit();
        d_2.a().a(uri, imageAware, options, listener);
    }

    /**
     * Does not call ensureInit. Returns the first bitmap in the list, or null when the list is
     * empty.
     */
    public Bitmap loadBitmap(String uri) {
        List<Bitmap> bitmapList = com.nostra13.universalimageloader.b.d.a(uri, d_2.a().c());
        if (bitmapList.size() > 0) {
            return bitmapList.get(0);
        }

        return null;
    }
}
