/* Stand-in for the com.vivo.v5.webkit SDK class DebugFlags: only the members its callers use. */
package com.vivo.v5.webkit;

public class DebugFlags {
    public static boolean isDebug() { return false; }
}
