/*
 * Holds cache settings that are fixed at construction and returned unchanged by the getters.
 */
package com.vivo.content.common.config;

public class DefaultCacheConfig implements CacheConfig {
    private int count;
    private int timeout;
    private float ratio;
    private long expiryMillis;

    public DefaultCacheConfig() {
        // The defaults are count 1, timeout 5000, ratio 1 and an expiry of one day, which is
        // 86,400,000 ms.
        this(1, 5000, 1f, 24 * 60 * 60 * 1000L);
    }

    public DefaultCacheConfig(int count, int timeout, float ratio, long expiryMillis) {
        this.count = count;
        this.timeout = timeout;
        this.ratio = ratio;
        this.expiryMillis = expiryMillis;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    @Override
    public long getExpiryMillis() {
        return expiryMillis;
    }
}
