/* Stand-in for the com.vivo.playersdk.common.cache SDK class CacheManager: only the members its callers use. */
package com.vivo.playersdk.common.cache;

public class CacheManager {
    public static float getCachedPercentByUrl(android.content.Context context, java.lang.String url) { return 0; }
}
