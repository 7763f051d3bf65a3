/* Stand-in for the com.vivo.analytics.util SDK class ParamsUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class ParamsUtil {
    public static int getByteLength(java.lang.Object a0) { return 0; }
    public static int getParamsLength(java.lang.Object a0) { return 0; }
    public static void parseParams(org.json.JSONObject a0) {  }
}
