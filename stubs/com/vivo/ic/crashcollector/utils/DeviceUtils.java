// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class DeviceUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class DeviceUtils {
    public static java.lang.String getImei(android.app.Application a0) { return null; }
}
