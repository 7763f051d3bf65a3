// p12-generated
/* Stand-in for the com.vivo.security SDK class e: only the members its callers use. */
package com.vivo.security;

public class e {
    public static java.lang.String a(android.content.Context a0, java.lang.String a1) { return null; }
    public static java.lang.String a(android.content.Context a0, java.lang.String a1, java.util.HashMap a2) { return null; }
    public static java.lang.String a(android.content.Context a0, java.util.HashMap a1) { return null; }
}
