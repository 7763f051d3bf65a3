/* Stand-in for the com.vivo.upgradelibrary.utils SDK class FileUtils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class FileUtils {
    public static byte[] readApkSignature(java.io.File apkFile) { return null; }
}
