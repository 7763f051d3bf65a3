/* Stand-in for the com.vivo.v5.common SDK class AppStateChecker: only the members its callers use. */
package com.vivo.v5.common;

public class AppStateChecker {
    public static com.vivo.v5.common.AppStateChecker.AppState getAppState(android.content.Context context) { return null; }
    public static enum AppState {
        ALLOWED, FORBIDDEN;
    }
}
