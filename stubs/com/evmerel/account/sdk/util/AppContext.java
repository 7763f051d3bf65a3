/* Stand-in for the account SDK's context holder: keeps the application context the SDK was set up with. */
package com.evmerel.account.sdk.util;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
