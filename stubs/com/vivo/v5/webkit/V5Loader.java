// p12-generated
/* Stand-in for the com.vivo.v5.webkit SDK class V5Loader: only the members its callers use. */
package com.vivo.v5.webkit;

public class V5Loader {
    public static java.lang.Object CoreType;
    public static java.lang.Object LoadType;
    public static int getErrorCode() { return 0; }
    public static boolean useV5() { return false; }
    public static class CoreType {
    }
    public static class LoadType {
    }
    public static class StatusCallback {
        public void onStatusChanged(int a0) {  }
    }
}
