/* Stand-in for the com.vivo.upgradelibrary.utils SDK class SimInfoUtils: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class SimInfoUtils {
    public static int getSimMode(android.content.Context appContext) { return 0; }
    public static java.lang.String getSimName1(android.content.Context appContext) { return null; }
    public static java.lang.String getSimName2(android.content.Context appContext) { return null; }
    public static long getSimType1(android.content.Context appContext) { return 0; }
    public static long getSimType2(android.content.Context appContext) { return 0; }
    public static void init(android.content.Context appContext) {  }
    public static boolean isInitialized(android.content.Context appContext) { return false; }
}
