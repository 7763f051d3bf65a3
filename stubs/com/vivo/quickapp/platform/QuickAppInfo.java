// p12-generated
/* Stand-in for the com.vivo.quickapp.platform SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.quickapp.platform;

public class QuickAppInfo {
    public java.lang.Object getPlatformVersion() { return null; }
    public java.lang.Object getPlatformVersionName() { return null; }
}
