// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class SystemInfo: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class SystemInfo {
    public static java.lang.Object getIntProperty(android.content.Context a0, java.lang.String a1) { return null; }
    public static java.lang.Object getProductName() { return null; }
    public static java.lang.Object getRadioType() { return null; }
    public static java.lang.Object getSysVersionFourthPart() { return null; }
    public static java.lang.Object getSysVersionSecondPart() { return null; }
    public static java.lang.Object getSysVersionThirdPart() { return null; }
}
