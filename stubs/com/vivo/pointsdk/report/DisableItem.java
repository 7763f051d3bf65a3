/* Stand-in for the com.vivo.pointsdk.report SDK class DisableItem: only the members its callers use. */
package com.vivo.pointsdk.report;

public class DisableItem {
    public DisableItem(java.lang.String actionId, java.lang.String token, boolean isEnabled, long expireTime) {  }
    public DisableItem() {  }
    public java.lang.String getExpireTime() { return null; }
    public java.lang.String getToken() { return null; }
    public boolean isDisabled() { return false; }
}
