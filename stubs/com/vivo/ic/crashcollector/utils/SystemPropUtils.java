// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class SystemPropUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class SystemPropUtils {
    public static java.lang.String get(java.lang.String a0, java.lang.String a1) { return null; }
}
