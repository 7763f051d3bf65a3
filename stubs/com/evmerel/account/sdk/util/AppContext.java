/* Stand-in for the com.evmerel.account.sdk.util SDK class AppContext: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class AppContext {
    public static android.content.Context getContext() { return null; }
    public static void init(android.content.Context a0) {  }
}
