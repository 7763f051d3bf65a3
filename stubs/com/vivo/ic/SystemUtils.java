/* Stand-in for the com.vivo.ic SDK class SystemUtils: only the members its callers use. */
package com.vivo.ic;

public class SystemUtils {
    public static java.lang.String getImei(android.content.Context a0) { return null; }
    public static java.lang.String getProductName() { return null; }
    public static java.lang.String getSysVersion() { return null; }
    public static java.lang.String getUfsid() { return null; }
}
