/*
 * Each key becomes a file of the same name inside the configured directory, and clearAll deletes
 * the directory's entries.
 */
package com.vivo.turbo.cache.disk;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.TurboLog;

import java.io.File;

/**
 * Files go straight into WebTurboConfiguration's cacheDir, with no size limit and no eviction.
 */
public class NoLimitDiskCache implements DiskCache {

    public NoLimitDiskCache() {

    }

    @Override
    public File getCacheDir() {
        return WebTurboConfiguration.getInstance().cacheDir;
    }

    @Override
    public File getCacheFile(String key) {
        final File dir = getCacheDir();
        // Only builds the path; the file need not exist and nothing is created here.
        final File cacheFile = new File(dir, key);
        return cacheFile;
    }

    @Override
    public void clearAll() {
        // Deletes each direct child of the directory; a non-empty subdirectory is not removed by
        // delete, and the directory itself stays. Any exception, such as a null cacheDir, is
        // logged and swallowed.
        try {
            final File cacheDir = getCacheDir();
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory.
                if (files != null) {
                    for (File item : files) {
                        if (item != null) {
                            if (WebTurboConfiguration.getInstance().debugEnabled) {
                                TurboLog.d("NoLimitedDiskCache", item.getAbsolutePath() + "   资源缓存文件删除");
                            }
                            item.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            TurboLog.e("NoLimitedDiskCache", e);
        }
    }
}
