/* Stand-in for the com.vivo.turbo.core SDK class TurboCore: only the members its callers use. */
package com.vivo.turbo.core;

public class TurboCore {
    public java.io.File cacheDir;
    public java.lang.String context;
    public boolean debug;
    public android.util.LruCache<java.lang.String,byte[]> memoryCache;
    private static com.vivo.turbo.core.TurboCore sInstance5;
    public static com.vivo.turbo.core.TurboCore getInstance() { if (sInstance5 == null) sInstance5 = new com.vivo.turbo.core.TurboCore(); return sInstance5; }
}
