/*
 * Exposes one ICommonExtension proxy backed by ReflectorEx.invoke(12001), which dispatches to
 * getCommonExtension. The handler answers getCoreVerCodeLong itself with a cached number, so a
 * core object lacking that method still yields a numeric version. All other calls go to
 * LazyCoreHandler.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.ValueParser;
import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.common.reflect.ReflectMethod;
import com.vivo.v5.interfaces.ICommonExtension;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Keep
public class CommonExtension {
    public static final int APP_OPEN_USER = 0;
    public static final int APP_OPEN_OUTER = 1;
    private static ICommonExtension instance;

    private CommonExtension() {
    }

    /**
     * Synchronizing the whole method makes the null check and creation atomic without volatile.
     * Calls through the finished proxy that reach back here find instance already set and get the
     * same proxy.
     */
    public static synchronized ICommonExtension getInstance() {
        if (instance == null) {
            ICommonExtension obj = (ICommonExtension) ReflectorEx.invoke(12001);
            CoreInvocationHandler handler = new LazyCoreHandler() {
                // Stays -1 until a positive value is obtained; a result of zero or below is
                // recomputed on every call.
                private long cachedCoreVerCode = -1L;

                @Override
                protected final Object createCoreObject() {
                    return ReflectorEx.invoke(12001);
                }

                @Override public final Object invoke(Object proxy, Method method, Object[] args)
                        throws Throwable {
                    Object target = coreObject;
                    // coreObject is read once into target, so the existence check and the call
                    // below use the same object.
                    if ("getCoreVerCodeLong".equals(method.getName()) && target != null) {
                        if (cachedCoreVerCode <= 0L) {
                            // Older cores lack getCoreVerCodeLong; parse the string version code instead
                            ReflectMethod m = ReflectMethod.of(target.getClass())
                                    .getMethod("getCoreVerCodeLong");
                            // When the core object's class has no getCoreVerCodeLong, the version
                            // string is read through this same proxy and parsed. For example,
                            // "3010" is cached as 3010 and returned on later calls without
                            // reflection.
                            if (!m.isValid()) {
                                cachedCoreVerCode = ValueParser.parseLong(CommonExtension.getInstance().getCoreVerCode());
                            } else {
                                cachedCoreVerCode = (Long) m.invoke(target);
                            }
                        }
                        return cachedCoreVerCode;
                    }
                    // Every other method, and getCoreVerCodeLong while coreObject is null, is
                    // handled by LazyCoreHandler.
                    return super.invoke(proxy, method, args);
                }
            };
            handler.coreObject = obj;
            instance = (ICommonExtension) Proxy.newProxyInstance(CommonExtension.class.getClassLoader(),
                    new Class[]{ICommonExtension.class}, handler);
        }
        return instance;
    }
}
