/* Stand-in for the com.vivo.turbo.utils SDK class CacheTaskRunner: only the members its callers use. */
package com.vivo.turbo.utils;

public class CacheTaskRunner {
    public static void run(com.vivo.turbo.cache.memory.MemoryCacheTask a0) {  }
}
