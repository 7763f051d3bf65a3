/* Stand-in for the security SDK's initializer: makes the local key for the app. */
package com.vivo.security;

import android.content.Context;

public class c {

    public static boolean a(Context context) throws JVQException {
        if (context == null) {
            throw new JVQException("100", "no context");
        }
        LocalKey.init(context.getPackageName());
        return true;
    }
}
