/* Stand-in for the com.vivo.ic SDK class BaseLib: only the members its callers use. */
package com.vivo.ic;

public class BaseLib {
    public static void init(android.content.Context a0, java.lang.String a1) {  }
}
