/*
 * Wraps IdentityProvider.provide in a Callable so an executor can fetch the identity off the
 * calling thread. call returns the IdentityResult as a plain Object.
 */
package com.vivo.analytics.identity;

import android.content.Context;

import java.util.concurrent.Callable;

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
}
