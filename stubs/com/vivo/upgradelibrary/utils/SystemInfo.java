/* Stand-in for the com.vivo.upgradelibrary.utils SDK class SystemInfo: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class SystemInfo {
    public static int getIntProperty(android.content.Context appContext, java.lang.String text) { return 0; }
    public static java.lang.String getProductName() { return null; }
    public static java.lang.String getRadioType() { return null; }
    public static java.lang.String getSysVersionFourthPart() { return null; }
    public static java.lang.String getSysVersionSecondPart() { return null; }
    public static java.lang.String getSysVersionThirdPart() { return null; }
}
