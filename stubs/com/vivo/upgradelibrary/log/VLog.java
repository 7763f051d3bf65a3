/* Stand-in for the com.vivo.upgradelibrary.log SDK class VLog: only the members its callers use. */
package com.vivo.upgradelibrary.log;

public class VLog {
    public static boolean e(java.lang.String a0, java.lang.String a1) { return false; }
}
