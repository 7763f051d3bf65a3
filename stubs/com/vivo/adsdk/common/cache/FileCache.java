/* Stand-in for the com.vivo.adsdk.common.cache SDK class FileCache: only the members its callers use. */
package com.vivo.adsdk.common.cache;

public class FileCache {
    public static void downloadFile(boolean a0, java.lang.String a1, boolean a2, boolean a3) {  }
    public static java.lang.String getDir() { return null; }
    public static java.lang.String getFileName(java.lang.String a0) { return null; }
    public static java.lang.String getFilePath(java.lang.String a0) { return null; }
    public static boolean isDownloaded(java.lang.String a0) { return false; }
    public static android.graphics.Bitmap loadBitmap(java.lang.String a0, boolean a1, int a2, int a3) { return null; }
    public static byte[] readBytes(java.lang.String a0) { return null; }
    public static boolean verifyQuick(java.lang.String a0, java.io.FileInputStream a1) { return false; }
    public static boolean verifyStrict(java.lang.String a0, java.io.FileInputStream a1) { return false; }
}
