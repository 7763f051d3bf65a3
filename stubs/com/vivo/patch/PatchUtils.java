/* Stand-in for the com.vivo.patch SDK class PatchUtils: only the members its callers use. */
package com.vivo.patch;

public class PatchUtils {
    public static int bspatch(java.lang.String a0, java.lang.String a1, java.lang.String a2) { return 0; }
}
