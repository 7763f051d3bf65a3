// p12-generated
/* Stand-in for the com.vivo.security SDK class c: only the members its callers use. */
package com.vivo.security;

public class c {
    public static boolean a(android.content.Context a0) throws com.vivo.security.JVQException { return false; }
}
