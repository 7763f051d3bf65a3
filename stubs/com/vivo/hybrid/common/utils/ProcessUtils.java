/* Stand-in for the com.vivo.hybrid.common.utils SDK class ProcessUtils: only the members its callers use. */
package com.vivo.hybrid.common.utils;

public class ProcessUtils {
    public static boolean isMainProcess(android.content.Context a0) { return false; }
}
