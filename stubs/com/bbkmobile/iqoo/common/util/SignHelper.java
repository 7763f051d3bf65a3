// p12-generated
/* Stand-in for the com.bbkmobile.iqoo.common.util SDK class SignHelper: only the members its callers use. */
package com.bbkmobile.iqoo.common.util;

public class SignHelper {
    public static java.lang.String sign(java.util.List a0) { return null; }
}
