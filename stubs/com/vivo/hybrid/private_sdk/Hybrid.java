/* Stand-in for the com.vivo.hybrid.private_sdk SDK class Hybrid: only the members its callers use. */
package com.vivo.hybrid.private_sdk;

public class Hybrid {
    public static void redirectServer(java.lang.String a0, java.lang.Object a1) {  }
}
