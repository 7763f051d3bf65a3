/* Stand-in for the com.vivo.upgradelibrary.utils SDK class Md5Utils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class Md5Utils {
    public static java.lang.String getFileMd5(java.lang.String a0) { return null; }
    public static long hashMd5(java.lang.Object a0) { return 0; }
    public static long md5ToLong(byte[] a0) { return 0; }
}
