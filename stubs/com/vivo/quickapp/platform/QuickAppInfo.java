/* Stand-in for the com.vivo.quickapp.platform SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.quickapp.platform;

public class QuickAppInfo {
    public int getPlatformVersion() { return 0; }
    public java.lang.String getPlatformVersionName() { return null; }
}
