/* Stand-in for the com.vivo.upgradelibrary.utils SDK class FileUtils2: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class FileUtils2 {
    public static void deleteFile(java.lang.String text) {  }
    public static boolean exists(java.lang.String apkPath) { return false; }
}
