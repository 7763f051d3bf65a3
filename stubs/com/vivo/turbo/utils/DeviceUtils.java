/* Stand-in for the com.vivo.turbo.utils SDK class DeviceUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class DeviceUtils {
    private static com.vivo.turbo.utils.DeviceUtils sInstance1;
    public static com.vivo.turbo.utils.DeviceUtils getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.turbo.utils.DeviceUtils(); return sInstance1; }
    public java.lang.String getModel() { return null; }
}
