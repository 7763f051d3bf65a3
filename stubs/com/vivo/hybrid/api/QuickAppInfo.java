/* Stand-in for the quick-app platform's information as the com.vivo.hybrid.api SDK names it: the
 * quick-app SDK's com.vivo.quickapp.sdk.QuickAppInfo is handed out under this type too. */
package com.vivo.hybrid.api;

public interface QuickAppInfo {
    int getVersionCode();

    String getVersionName();
}
