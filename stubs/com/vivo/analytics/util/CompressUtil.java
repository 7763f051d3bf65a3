/* Stand-in for the com.vivo.analytics.util SDK class CompressUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class CompressUtil {
    public static byte[] compress(byte[] a0) { return null; }
}
