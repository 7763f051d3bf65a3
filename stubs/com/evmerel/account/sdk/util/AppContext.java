/* Stand-in for the com.evmerel.account.sdk.util SDK class AppContext: holds the application context the SDK was created with. */
package com.evmerel.account.sdk.util;

public class AppContext {
    private static android.content.Context context;

    public static android.content.Context getContext() {
        return context;
    }

    public static void init(android.content.Context appContext) {
        context = appContext;
    }
}
