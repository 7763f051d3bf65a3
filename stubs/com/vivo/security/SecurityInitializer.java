// p12-generated
/* Stand-in for the com.vivo.security SDK class SecurityInitializer: only the members its callers use. */
package com.vivo.security;

public class SecurityInitializer {
    public static boolean init(android.content.Context a0) { return false; }
}
