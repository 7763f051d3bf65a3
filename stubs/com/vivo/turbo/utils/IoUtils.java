/* Stand-in for the com.vivo.turbo.utils SDK class IoUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class IoUtils {
    public static void closeQuietly(java.io.BufferedReader a0) {  }
    public static void closeQuietly(java.io.ByteArrayOutputStream a0) {  }
    public static void closeQuietly(java.io.FileOutputStream a0) {  }
    public static void closeQuietly(java.io.InputStream a0) {  }
    public static void closeQuietly(java.io.OutputStream a0) {  }
    public static void closeQuietly(java.util.zip.ZipInputStream a0) {  }
    public static void copy(java.io.InputStream a0, java.io.FileOutputStream a1) {  }
    public static byte[] readBytes(java.io.File a0) { return null; }
}
