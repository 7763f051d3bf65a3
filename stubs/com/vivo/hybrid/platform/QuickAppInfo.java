// p12-generated
/* Stand-in for the com.vivo.hybrid.platform SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.hybrid.platform;

public class QuickAppInfo {
    public java.lang.Object getVersionCode() { return null; }
    public java.lang.Object getVersionName() { return null; }
}
