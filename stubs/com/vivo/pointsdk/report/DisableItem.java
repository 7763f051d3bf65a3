/* Stand-in for the com.vivo.pointsdk.report SDK class DisableItem: only the members its callers use. */
package com.vivo.pointsdk.report;

public class DisableItem {
    public DisableItem(java.lang.String a0, java.lang.String a1, boolean a2, long a3) {  }
    public DisableItem() {  }
    public java.lang.String getExpireTime() { return null; }
    public java.lang.String getToken() { return null; }
    public boolean isDisabled() { return false; }
}
