/* Stand-in for the com.bun.miitmdid.core SDK class MdidSdkHelper: only the members its callers use. */
package com.bun.miitmdid.core;

public class MdidSdkHelper {
    public static int InitSdk(android.content.Context a0, boolean a1, com.bun.miitmdid.core.IIdentifierListener a2) { return 0; }
}
