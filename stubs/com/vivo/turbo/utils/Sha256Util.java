/* Stand-in for the com.vivo.turbo.utils SDK class Sha256Util: only the members its callers use. */
package com.vivo.turbo.utils;

public class Sha256Util {
    public static java.lang.String computeSha256(java.lang.String a0) { return null; }
    public static java.lang.String sha256(byte[] a0) { return null; }
}
