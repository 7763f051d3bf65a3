/*
 * Stores and fetches byte arrays by string key, and can drop every entry.
 */
package com.vivo.turbo.cache.memory;

/**
 * 内存缓存
 */
public interface MemoryCache {

    public boolean put(final String key, final byte[] data);

    public byte[] get(final String key);

    public void evictAll();

}
