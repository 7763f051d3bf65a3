/* Stand-in for the com.vivo.upgradelibrary.utils SDK class DeviceUtils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class DeviceUtils {
    public static java.lang.String getEmmcId() { return null; }
    public static java.lang.String getImei(android.content.Context mContext) { return null; }
    public static java.lang.String getModel() { return null; }
    public static java.lang.String getRomVersion() { return null; }
    public static boolean isImeiValid(java.lang.String text) { return false; }
}
