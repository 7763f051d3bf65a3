/* Stand-in for the com.vivo.quickapp.info SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.quickapp.info;

public class QuickAppInfo {
    public int getPlatformVersion() { return 0; }
    public int getVersionCode() { return 0; }
    public java.lang.String getVersionName() { return null; }
}
