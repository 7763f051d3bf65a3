// p12-generated
/* Stand-in for the com.evmerel.account.sdk.util SDK class RemoteSwitch: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class RemoteSwitch {
    public static com.evmerel.account.sdk.util.RemoteSwitch getInstance() { return null; }
    public boolean isEnabled() { return false; }
}
