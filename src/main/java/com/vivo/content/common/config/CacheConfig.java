/*
 * The contract for a cache's settings: count, timeout, ratio and expiry in milliseconds.
 */
package com.vivo.content.common.config;

public interface CacheConfig {
    int getCount();
    int getTimeout();
    float getRatio();
    long getExpiryMillis();
}
