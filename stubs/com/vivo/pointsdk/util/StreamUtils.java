/* Stand-in for the com.vivo.pointsdk.util SDK class StreamUtils: only the members its callers use. */
package com.vivo.pointsdk.util;

public class StreamUtils {
    public static java.lang.String readString(java.io.InputStream inputStream) { return null; }
    public static class Url加密 {
    }
}
