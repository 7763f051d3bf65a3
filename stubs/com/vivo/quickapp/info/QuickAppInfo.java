// p12-generated
/* Stand-in for the com.vivo.quickapp.info SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.quickapp.info;

public class QuickAppInfo {
    public java.lang.Object getPlatformVersion() { return null; }
    public java.lang.Object getVersionCode() { return null; }
    public java.lang.Object getVersionName() { return null; }
}
