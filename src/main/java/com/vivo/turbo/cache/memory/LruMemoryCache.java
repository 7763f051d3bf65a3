/*
 * Keeps byte arrays in memory by key and evicts the least recently used entries once the total of
 * their lengths passes maxSize. get refreshes an entry's position, and put adjusts the running
 * size and then trims it.
 */
package com.vivo.turbo.cache.memory;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMemoryCache implements MemoryCache {

    private final LinkedHashMap<String, byte[]> map;

    private final int maxSize;
    private int size;


    public LruMemoryCache(final int maxSize) {
        this.maxSize = maxSize;
        // The true flag orders iteration from least to most recently accessed, so the first entry
        // is always the eviction candidate.
        this.map = new LinkedHashMap<String, byte[]>(0, 0.75f, true);
    }

    @Override
    public final byte[] get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            return map.get(key);
        }
    }

    @Override
    public final boolean put(String key, byte[] value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            // Size counts bytes, not entries: putting 300 bytes under a key that held 100 raises
            // size by 200.
            size += sizeOf2(key, value);
            byte[] previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf2(key, previous);
            }
        }

        // Trimming takes the lock again once per evicted entry, so other threads can run between
        // evictions.
        trimToSize(maxSize);
        return true;
    }

    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // A negative size, or a nonzero size with an empty map, means the byte count has
                // drifted from the contents.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, byte[]> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                final String key = toEvict.getKey();
                final byte[] value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf2(key, value);
            }
        }
    }

    @Override
    public void evictAll() {
        // Size never goes below 0, so a limit of -1 keeps evicting until the map is empty.
        trimToSize(-1); // -1 will evict 0-sized elements
    }


    /**
     * Returns the size {@code byte[]}.
     */
    private int sizeOf2(String key, byte[] value) {
        return value.length;
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }


}
