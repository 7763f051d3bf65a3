/* Stand-in for the com.vivo.analytics.util SDK class DataEncoder: only the members its callers use. */
package com.vivo.analytics.util;

public class DataEncoder {
    public static java.lang.String encode(java.lang.String a0) { return null; }
}
