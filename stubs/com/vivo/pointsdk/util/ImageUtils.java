/* Stand-in for the com.vivo.pointsdk.util SDK class ImageUtils: only the members its callers use. */
package com.vivo.pointsdk.util;

public class ImageUtils {
    public static java.lang.String getIconPath(java.lang.Object context, java.lang.Object iconUrl) { return null; }
}
