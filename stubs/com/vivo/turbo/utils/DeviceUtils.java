// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class DeviceUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class DeviceUtils {
    public static com.vivo.turbo.utils.DeviceUtils getInstance() { return null; }
    public java.lang.String getModel() { return null; }
}
