/*
 * Builds one IAdBlockManager proxy on first use, routing every interface call to a
 * LazyCoreHandler. The handler is seeded with the result of ReflectorEx.invoke(12101), which
 * dispatches to getAdBlockManager. The private constructor leaves getInstance as the only entry
 * point.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.interfaces.IAdBlockManager;

import java.lang.reflect.Proxy;

/**
 * 广告过滤
 *
 */
@Keep
public class AdBlockManager {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed proxy.
     */
    private static volatile IAdBlockManager sAdBlockManager;

    private AdBlockManager() {

    }

    public static IAdBlockManager getInstance() {
        if (sAdBlockManager == null) {
            synchronized (AdBlockManager.class) {
                if (sAdBlockManager == null) {
                    IAdBlockManager obj = (IAdBlockManager) ReflectorEx.invoke(12101);
                    CoreInvocationHandler handler = new LazyCoreHandler() {
                        @Override
                        protected final Object createCoreObject() {
                            return ReflectorEx
                                    .invoke(12101);
                        }
                    };
                    // Seeds the handler with the object fetched just above, which is null when no
                    // core loader is available yet.
                    handler.coreObject = obj;
                    sAdBlockManager = (IAdBlockManager) Proxy.newProxyInstance(AdBlockManager.class.getClassLoader(),
                            new Class[] { IAdBlockManager.class }, handler);
                }
            }
        }
        return sAdBlockManager;
    }
}
