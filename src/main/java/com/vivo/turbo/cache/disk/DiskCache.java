/*
 * Locates cache files: the directory, one file per key, and removal of everything.
 */
package com.vivo.turbo.cache.disk;

import java.io.File;

/**
 * 磁盘缓存接口
 */
public interface DiskCache {

    public abstract File getCacheDir();

    public abstract File getCacheFile(String key);

    public abstract void clearAll();
}
