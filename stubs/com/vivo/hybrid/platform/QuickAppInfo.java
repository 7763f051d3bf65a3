/* Stand-in for the com.vivo.hybrid.platform SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.hybrid.platform;

public class QuickAppInfo {
    public int getVersionCode() { return 0; }
    public java.lang.String getVersionName() { return null; }
}
