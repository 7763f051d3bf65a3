package com.vivo.browser.utils;

import com.vivo.content.common.baseutils.GlobalContext;

import java.io.File;

/**
 * The web pages' HTTP cache: the folder the system WebView keeps it in under the app's cache dir.
 * The settings page shows its size next to the image cache's and clears both.
 */
public class WebCacheManager {

    private static final WebCacheManager INSTANCE = new WebCacheManager();

    private static final String WEB_CACHE_DIR = "WebView";

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        delete(getCacheDir());
    }

    /** Bytes held by the web cache, 0 when there is none. */
    public long getCacheSize() {
        return sizeOf(getCacheDir());
    }

    private File getCacheDir() {
        return new File(GlobalContext.get().getCacheDir(), WEB_CACHE_DIR);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
