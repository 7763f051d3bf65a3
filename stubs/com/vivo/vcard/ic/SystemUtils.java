/* Stand-in for the com.vivo.vcard.ic SDK class SystemUtils: only the members its callers use. */
package com.vivo.vcard.ic;

public class SystemUtils {
    public static java.lang.String getImei(java.lang.Object a0) { return null; }
    public static java.lang.String getProductName() { return null; }
}
