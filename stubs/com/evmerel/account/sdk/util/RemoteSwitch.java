/* Stand-in for the com.evmerel.account.sdk.util SDK class RemoteSwitch: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class RemoteSwitch {
    private static com.evmerel.account.sdk.util.RemoteSwitch sInstance1;
    public static com.evmerel.account.sdk.util.RemoteSwitch getInstance() { if (sInstance1 == null) sInstance1 = new com.evmerel.account.sdk.util.RemoteSwitch(); return sInstance1; }
    public boolean isEnabled() { return false; }
}
