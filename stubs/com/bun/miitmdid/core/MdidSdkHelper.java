/* Stand-in for the com.bun.miitmdid.core SDK class MdidSdkHelper: only the members its callers use. */
package com.bun.miitmdid.core;

public class MdidSdkHelper {
    public static int InitSdk(android.content.Context context, boolean enabled, com.bun.miitmdid.core.IIdentifierListener identifierCallbackImpl) { return 0; }
}
