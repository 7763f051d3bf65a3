// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.util SDK class CipherUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.util;

public class CipherUtils {
    public static java.lang.String decrypt(java.lang.String a0) { return null; }
}
