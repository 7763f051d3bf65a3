/*
 * Supplies placeholder values for a requested type: -1 for int, long, float, double and their
 * boxes, false for boolean and Boolean, an empty string for String, and for an interface a dynamic
 * proxy backed by CoreInvocationHandler. Proxies are stored in the same map as the fixed defaults,
 * so each interface gets one shared proxy. Any other class yields null.
 */
package com.vivo.v5.common.reflect;

import com.vivo.v5.common.proxy.CoreInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectStubs {

    private static ConcurrentHashMap<Class, Object> defaults = new ConcurrentHashMap<Class, Object>();

    static {
        defaults.put(int.class, -1);
        defaults.put(Integer.class, -1);
        defaults.put(float.class, -1.f);
        defaults.put(Float.class, -1.f);
        defaults.put(long.class, -1L);
        defaults.put(Long.class, -1L);
        defaults.put(double.class, -1.d);
        defaults.put(Double.class, -1.d);
        defaults.put(boolean.class, false);
        defaults.put(Boolean.class, false);
        defaults.put(String.class, "");
    }

    private ReflectStubs() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T createStub(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        T object = (T) defaults.get(clazz);
        if (object != null) {
            return object;
        }

        if (clazz.isInterface()) {
            // The proxy is defined in ReflectStubs' own class loader, so the interface must be
            // visible from it, or Proxy.newProxyInstance throws IllegalArgumentException.
            object = (T) Proxy.newProxyInstance(ReflectStubs.class.getClassLoader(),
                    new Class[]{clazz}, new CoreInvocationHandler());
            if (object != null && clazz != null) {
                defaults.put(clazz, object);
            }
        }

        return object;
    }

}
