// p12-generated
/* Stand-in for the com.vivo.hybrid.api SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.hybrid.api;

public class QuickAppInfo {
    public java.lang.Object getVersionCode() { return null; }
    public java.lang.Object getVersionName() { return null; }
}
