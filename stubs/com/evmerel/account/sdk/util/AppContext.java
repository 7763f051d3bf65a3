/* Stand-in for the account SDK's holder of the application context, which its account lookups read. */
package com.evmerel.account.sdk.util;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context context) {
        AppContext.context = context;
    }
}
