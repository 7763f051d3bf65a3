/*
 * Returns one IParamSetting proxy, created on the first call from ReflectorEx.invoke(12102), which
 * dispatches to getParamSetting. Calls are forwarded through a LazyCoreHandler.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.interfaces.IParamSetting;

import java.lang.reflect.Proxy;

@Keep
public class ParamSetting {
    private static IParamSetting instance;

    private ParamSetting() {
    }

    /**
     * Whole-method synchronization makes check and creation atomic, so instance needs no volatile.
     */
    public static synchronized IParamSetting getInstance() {
        if (instance == null) {
            IParamSetting obj = (IParamSetting) ReflectorEx.invoke(12102);
            CoreInvocationHandler handler = new LazyCoreHandler() {
                @Override
                protected final Object createCoreObject() {
                    return ReflectorEx
                            .invoke(12102);
                }
            };
            handler.coreObject = obj;
            instance = (IParamSetting) Proxy.newProxyInstance(ParamSetting.class.getClassLoader(),
                    new Class[]{IParamSetting.class}, handler);
        }
        return instance;
    }
}
