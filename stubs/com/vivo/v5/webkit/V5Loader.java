/* Stand-in for the com.vivo.v5.webkit SDK class V5Loader: only the members its callers use. */
package com.vivo.v5.webkit;

public class V5Loader {
    public static int getErrorCode() { return 0; }
    public static boolean loadV5(android.content.Context context, com.vivo.v5.webkit.V5Loader.CoreType coreType, com.vivo.v5.webkit.V5Loader.LoadType loadType) { return false; }
    public static boolean useV5() { return false; }
    public static enum CoreType {
        SYSTEM, V5;
    }
    public static enum LoadType {
        COMPILED, DYNAMIC;
    }
    public static class StatusCallback {
        public void onStatusChanged(int status) {  }
    }
}
