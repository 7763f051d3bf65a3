/*
 * Wraps a Class that may be missing and hands out ReflectMethod and ReflectConstructor wrappers
 * for it, caching each under a key built from a name and the parameter types. When the class could
 * not be loaded, lookups still return a wrapper whose calls log and return null, so callers can
 * chain calls without null checks. The enabled flag is copied onto each new wrapper.
 */
package com.vivo.v5.common.reflect;

import vivo.log.SystemLog;

import java.util.concurrent.ConcurrentHashMap;

public class ReflectClass {

    private boolean enabled = true;
    private Class clazz;
    /**
     * Each ReflectClass has its own maps, so two wrappers of the same class do not share cached
     * entries.
     */
    private ConcurrentHashMap<String, ReflectMethod> methodCache;
    private ConcurrentHashMap<String, ReflectConstructor> constructorCache;

    private ReflectClass(Class clazz) {
        this.clazz = clazz;
        methodCache = new ConcurrentHashMap<String, ReflectMethod>();
        constructorCache = new ConcurrentHashMap<String, ReflectConstructor>();
    }

    public static ReflectClass of(Class clazz) {
        if (clazz == null) {
            SystemLog.warn("ReflectClass", "clazz should not be null!");
        }

        return new ReflectClass(clazz);
    }

    /**
     * A null loader falls back to the one that loaded ReflectClass. A missing class is printed and
     * wrapped as null, so isPresent reports false instead of throwing.
     */
    public static ReflectClass forName(String className, ClassLoader classLoader) {
        if (classLoader == null) {
            classLoader = ReflectClass.class.getClassLoader();
        }

        Class<?> clazz = null;
        try {
            clazz = classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return ReflectClass.of(clazz);
    }

    public final boolean isPresent() {
        return clazz != null;
    }

    public final ReflectConstructor getConstructor(Class... parameterTypes) {
        if (!isPresent()) {
            return ReflectConstructor.of(clazz);
        }

        ReflectConstructor constructor = null;
        // The key uses the class's simple name in place of a method name, for example
        // "Foonone-param" for the no-arg constructor of Foo.
        String cacheKey = buildCacheKey(clazz.getSimpleName(), parameterTypes);
        if (cacheKey != null) {
            constructor = constructorCache.get(cacheKey);
        }

        if (constructor == null) {
            constructor = ReflectConstructor.of(clazz)
                    .getConstructor(parameterTypes);
            constructor.enabled = enabled;

            // cacheKey and the wrapper are never null here, so a wrapper whose constructor was not
            // found is cached too and is not searched for again.
            if (cacheKey != null && constructor != null) {
                constructorCache.put(cacheKey, constructor);
            }
        }

        return constructor;
    }

    public final ReflectMethod getMethod(String methodName) {
        return getMethod(methodName, new Class[0]);
    }

    public final ReflectMethod getMethod(String methodName, Class... parameterTypes) {
        if (!isPresent()) {
            return new ReflectMethod(null);
        }

        ReflectMethod method = null;
        String cacheKey = buildCacheKey(methodName, parameterTypes);
        if (cacheKey != null) {
            method = methodCache.get(cacheKey);
        }

        if (method == null) {
            // ReflectMethod also searches superclasses, so an inherited method is found and cached
            // under this class's key.
            method = ReflectMethod.of(clazz).getMethod(methodName, parameterTypes);
            method.enabled = enabled;

            // As with constructors, every result is cached, including one whose method was not
            // found, and later calls return it without a new search.
            if (cacheKey != null && method != null) {
                methodCache.put(cacheKey, method);
            }
        }

        return method;
    }

    /**
     * Appends each parameter type's hashCode after the name, or "none-param" when there are none:
     * getMethod("load") gives "loadnone-param", and getMethod("load", String.class) gives "load"
     * followed by String.class.hashCode(). A null array and an empty array give the same key.
     */
    private static String buildCacheKey(String name, Class... parameterTypes) {
        StringBuilder cacheBuilder = new StringBuilder();
        cacheBuilder.append(name);
        if (parameterTypes != null && parameterTypes.length > 0) {
            for (Class type : parameterTypes) {
                cacheBuilder.append(type.hashCode());
            }
        } else {
            cacheBuilder.append("none-param");
        }

        return cacheBuilder.toString();
    }
}
