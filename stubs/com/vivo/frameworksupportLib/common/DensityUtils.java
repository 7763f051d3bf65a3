/* Stand-in for the com.vivo.frameworksupportLib.common SDK class DensityUtils: only the members its callers use. */
package com.vivo.frameworksupportLib.common;

public class DensityUtils {
    public static int dpToPx(android.content.Context context, float value) { return 0; }
    public static float spToPx(android.content.Context context, float value) { return 0; }
}
