// p12-generated
/* Stand-in for the com.vivo.adsdk.common.cache SDK class FileCacheManager: only the members its callers use. */
package com.vivo.adsdk.common.cache;

public class FileCacheManager {
    public java.lang.String getCachedPath(java.lang.String a0) { return null; }
    public static com.vivo.adsdk.common.cache.FileCacheManager getInstance() { return null; }
    public boolean isCached(java.lang.String a0) { return false; }
}
