/* Stand-in for the com.vivo.identifier SDK class d: only the members its callers use. */
package com.vivo.identifier;

public class d {
    public static java.lang.String b(java.lang.Object a0) { return null; }
    public static java.lang.String c(java.lang.Object a0) { return null; }
    public static java.lang.String d(java.lang.Object a0) { return null; }
}
