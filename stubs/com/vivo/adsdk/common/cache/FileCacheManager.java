/* Stand-in for the com.vivo.adsdk.common.cache SDK class FileCacheManager: only the members its callers use. */
package com.vivo.adsdk.common.cache;

public class FileCacheManager {
    public java.lang.String getCachedPath(java.lang.String key) { return null; }
    private static com.vivo.adsdk.common.cache.FileCacheManager sInstance2;
    public static com.vivo.adsdk.common.cache.FileCacheManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.adsdk.common.cache.FileCacheManager(); return sInstance2; }
    public boolean isCached(java.lang.String key) { return false; }
}
