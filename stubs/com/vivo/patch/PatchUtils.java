/* Stand-in for the com.vivo.patch SDK class PatchUtils: only the members its callers use. */
package com.vivo.patch;

public class PatchUtils {
    public static int bspatch(java.lang.String absolutePath, java.lang.String absolutePath1, java.lang.String absolutePath2) { return 0; }
}
