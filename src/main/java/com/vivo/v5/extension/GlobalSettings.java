/*
 * Provides one IGlobalSettings proxy, built lazily under double-checked locking from
 * ReflectorEx.invoke(11701), which dispatches to getGlobalSettings. Calls go through a
 * LazyCoreHandler seeded with that object. Copying is blocked by overriding clone.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.interfaces.IGlobalSettings;

import java.lang.reflect.Proxy;

@Keep
public class GlobalSettings {

    /**
     * Volatile so the unlocked first check sees a completely built proxy.
     */
    private static volatile IGlobalSettings sGlobalSettings;

    private GlobalSettings() {

    }

    public static IGlobalSettings getInstance() {
        if (sGlobalSettings == null) {
            synchronized (GlobalSettings.class) {
                if (sGlobalSettings == null) {
                    IGlobalSettings obj = (IGlobalSettings) ReflectorEx.invoke(11701);
                    CoreInvocationHandler handler = new LazyCoreHandler() {
                        @Override

                        protected final Object createCoreObject() {
                            return ReflectorEx.invoke(11701);
                        }
                    };
                    // The seed is null if the core loader was absent when the instance was first
                    // requested.
                    handler.coreObject = obj;
                    sGlobalSettings = (IGlobalSettings) Proxy.newProxyInstance(GlobalSettings.class.getClassLoader(),
                            new Class[] { IGlobalSettings.class }, handler);
                }
            }
        }
        return sGlobalSettings;
    }

    /**
     * Always throws. super.clone fails because GlobalSettings does not implement Cloneable, and a
     * Cloneable subclass reaches the explicit throw instead.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        super.clone();
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }

}
