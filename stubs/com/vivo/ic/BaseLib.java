/* Stand-in for the ic base library's entry: keeps the app context its modules use (the tag prefix names their logs). */
package com.vivo.ic;

import android.content.Context;

public class BaseLib {

    private static volatile Context sContext;

    public static void init(Context context, String tagPrefix) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
