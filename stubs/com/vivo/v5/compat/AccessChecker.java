/* Stand-in for the com.vivo.v5.compat SDK class AccessChecker: only the members its callers use. */
package com.vivo.v5.compat;

public class AccessChecker {
    public static boolean isMethodAccessible(java.lang.Class clazz, java.lang.String methodName, java.lang.Object target) { return false; }
}
