/* Stand-in for the security SDK's initializer entry. */
package com.vivo.security;

import android.content.Context;

public class SecurityInitializer {

    /** Makes the local key; a failure comes back as the SDK's exception with its error code. */
    public static boolean init(Context context) throws JVQException {
        return c.a(context);
    }
}
