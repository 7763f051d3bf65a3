/* Stand-in for the com.vivo.adsdk.common.report SDK class DisplayUtils: only the members its callers use. */
package com.vivo.adsdk.common.report;

public class DisplayUtils {
    public static int dpToPx(android.content.Context context, float x) { return 0; }
    public static int dpToPx(android.content.Context context, int x) { return 0; }
}
