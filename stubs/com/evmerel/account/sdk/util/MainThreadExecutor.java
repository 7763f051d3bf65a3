/* Stand-in for the com.evmerel.account.sdk.util SDK class MainThreadExecutor: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class MainThreadExecutor {
    public static android.os.Handler getHandler() { return null; }
}
