// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class SingletonHolder: only the members its callers use. */
package com.vivo.turbo.utils;

public class SingletonHolder<T> {
    protected T create() { return null; }
    public com.vivo.turbo.core.ForegroundTracker get() { return null; }
}
