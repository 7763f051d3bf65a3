/* Stand-in for the com.vivo.ic.imei SDK class ImeiUtil: only the members its callers use. */
package com.vivo.ic.imei;

public class ImeiUtil {
    public static java.lang.String getImei(android.content.Context a0) { return null; }
    public static java.lang.String getUsfid(android.content.Context a0) { return null; }
}
