/* Stand-in for the com.vivo.hybrid.api SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.hybrid.api;

public class QuickAppInfo {
    public int getVersionCode() { return 0; }
    public java.lang.String getVersionName() { return null; }
}
