/* Stand-in for the com.vivo.mediacache.utils SDK class VideoProxyCacheUtils: only the members its callers use. */
package com.vivo.mediacache.utils;

public class VideoProxyCacheUtils {
    public static java.lang.String computeMD5(java.lang.String a0) { return null; }
}
