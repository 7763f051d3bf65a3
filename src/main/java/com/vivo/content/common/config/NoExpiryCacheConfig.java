/*
 * The default cache settings, except that the expiry is 0 instead of one day.
 */
package com.vivo.content.common.config;

public class NoExpiryCacheConfig extends DefaultCacheConfig {
    public NoExpiryCacheConfig() {
        super(1, 5000, 1.0f, 0);
    }
}
