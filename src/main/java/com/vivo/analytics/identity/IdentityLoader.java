package com.vivo.analytics.identity;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Wraps IdentityProvider.provide(context) as a Callable so identity loading can run on an
 * executor.
 */
public final class IdentityLoader implements Callable {
    private Context context;

    public IdentityLoader(Context context) {
        this.context = context;
    }

    private IdentityResult loadIdentity() throws Exception {
        return IdentityProvider.provide(context);
    }

    @Override
    public final Object call() throws Exception {
        return IdentityProvider.provide(context);
    }
    // p12: members that callers use (added)
    public static class IdentityProvider {
        public static com.vivo.analytics.identity.IdentityResult provide(android.content.Context a0) { return null; }
    }
    // p12: end of added members
}
