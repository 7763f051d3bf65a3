/*
 * Wraps a ProxyTarget in a dynamic proxy that reaches it only through a WeakReference, so whoever
 * holds the proxy does not keep the target alive. Calls go to the target while it is reachable and
 * return null once it has been collected.
 */
package com.vivo.news.base.ui.proxy;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 弱引用代理
 */
public abstract class WeakProxy<V extends ProxyTarget> {
    private V proxy;
    private WeakReference<ProxyTarget> listenerRef;

    public WeakProxy(ProxyTarget target) {
        listenerRef = new WeakReference<>(target);
        ClassLoader classLoader = target.getClass().getClassLoader();
        Class<?>[] interfaces = target.getClass().getInterfaces();
        // The proxy implements only the interfaces declared directly by the target's class, since
        // getInterfaces leaves out superclass ones. V must be among them, or the unchecked cast
        // fails where the proxy is used.
        proxy = (V) Proxy.newProxyInstance(classLoader, interfaces, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                ProxyTarget target = listenerRef != null ? listenerRef.get() : null;
                if (target != null) {
                    return method.invoke(target, args);
                }
                return null;
            }
        });
    }

    @NonNull
    public V getProxy() {
        return proxy;
    }
}
