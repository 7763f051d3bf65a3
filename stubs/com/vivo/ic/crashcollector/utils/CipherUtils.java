// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class CipherUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class CipherUtils {
    public static java.lang.String decrypt(java.lang.String a0) { return null; }
    public static java.lang.String encrypt(java.lang.String a0) { return null; }
}
