// p12-generated
/* Stand-in for the com.vivo.hybrid.info SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.hybrid.info;

public class QuickAppInfo {
    public java.lang.Object getVersionCode() { return null; }
    public java.lang.Object getVersionName() { return null; }
}
