/* Stand-in for the com.vivo.playersdk.common.cache SDK class CacheManager: only the members its callers use. */
package com.vivo.playersdk.common.cache;

public class CacheManager {
    public static float getCachedPercentByUrl(android.content.Context a0, java.lang.String a1) { return 0; }
}
