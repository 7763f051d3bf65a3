/* Stand-in for the security SDK's context holder handed to the initializer. */
package com.vivo.security;

import android.content.Context;

public class a_2 {

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Context a() {
            return context;
        }
    }
}
