/* Stand-in for the com.vivo.mediacache.utils SDK class StorageUtils: only the members its callers use. */
package com.vivo.mediacache.utils;

public class StorageUtils {
    public static java.io.File getVideoCacheDir(android.content.Context a0) { return null; }
}
