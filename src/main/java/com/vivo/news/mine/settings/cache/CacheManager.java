package com.vivo.news.mine.settings.cache;

import com.bumptech.glide.Glide;
import com.vivo.browser.utils.WebCacheManager;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.utils.IdUtils;

import java.io.File;

/**
 * 缓存管理
 */
public class CacheManager {

    private static CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void clearAll() {
        clearImageCache();
        clearWebCache();
    }

    /** Frees the memory cache and empties Glide's disk cache; runs on a worker thread. */
    public void clearImageCache() {
        ImageLoader.getInstance().clearCache(GlobalContext.get());
        Glide.get(GlobalContext.get()).clearDiskCache();
    }

    public void clearWebCache() {
        WebCacheManager.getInstance().clearCache();
    }

    /**
     * 获取所有缓存的大小
     */
    public String getCacheSizeText() {
        try {
            // Glide's disk cache folder plus the web cache. Totals under 1000 bytes show as 0, so
            // 999 formats as zero. Any exception yields an empty string.
            long size = getDirSize(Glide.getPhotoCacheDir(GlobalContext.get()))
                    + WebCacheManager.getInstance().getCacheSize();
            if (size < 1000L) {//小于1K视为无缓存
                size = 0L;
            }
            return IdUtils.formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Recursive byte total. If listFiles returns null, the loop throws and the catch returns what
     * was summed so far.
     */
    private long getDirSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
