/* Stand-in for the com.vivo.adsdk.common.cache SDK class FileCache: only the members its callers use. */
package com.vivo.adsdk.common.cache;

public class FileCache {
    public static void downloadFile(boolean enabled, java.lang.String url, boolean enabled2, boolean enabled3) {  }
    public static java.lang.String getDir() { return null; }
    public static java.lang.String getFileName(java.lang.String picUrl) { return null; }
    public static java.lang.String getFilePath(java.lang.String url) { return null; }
    public static boolean isDownloaded(java.lang.String cacheFile) { return false; }
    public static android.graphics.Bitmap loadBitmap(java.lang.String picUrl, boolean enabled, int sw, int sh) { return null; }
    public static byte[] readBytes(java.lang.String picUrl) { return null; }
    public static boolean verifyQuick(java.lang.String url, java.io.FileInputStream fileInputStream) { return false; }
    public static boolean verifyStrict(java.lang.String url, java.io.FileInputStream fileInputStream) { return false; }
}
