/* Stand-in for the quick-app platform's information as the com.vivo.hybrid.bean SDK names it: the
 * quick-app SDK's com.vivo.quickapp.sdk.QuickAppInfo is handed out under this type too. */
package com.vivo.hybrid.bean;

public interface QuickAppInfo {
    int getVersionCode();

    String getVersionName();
}
