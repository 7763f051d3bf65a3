/* Stand-in for the security SDK's initializer entry. */
package com.vivo.security;

import android.content.Context;

public class SecurityInitializer {

    public static boolean init(Context context) throws JVQException {
        return c.a(context);
    }
}
