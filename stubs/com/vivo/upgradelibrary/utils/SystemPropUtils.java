/* Stand-in for the com.vivo.upgradelibrary.utils SDK class SystemPropUtils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class SystemPropUtils {
    public static int get(java.lang.String a0, java.lang.String a1) { return 0; }
}
