// p12-generated
/* Stand-in for the com.vivo.md5 SDK class Wave: only the members its callers use. */
package com.vivo.md5;

public class Wave {
    public static java.lang.String sign(android.content.Context a0, java.util.ArrayList a1) { return null; }
}
