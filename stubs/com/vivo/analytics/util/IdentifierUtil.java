/* Stand-in for the com.vivo.analytics.util SDK class IdentifierUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class IdentifierUtil {
    public static boolean isIdentifierLimited() { return false; }
}
