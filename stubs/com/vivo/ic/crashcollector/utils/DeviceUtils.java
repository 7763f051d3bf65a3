/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class DeviceUtils: no device id can be read on this host, so the IMEI is empty. */
package com.vivo.ic.crashcollector.utils;

public class DeviceUtils {
    public static java.lang.String getImei(android.app.Application a0) { return ""; }
}
