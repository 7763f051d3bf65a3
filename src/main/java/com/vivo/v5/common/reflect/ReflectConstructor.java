/*
 * Holds a Class and one of its public constructors, found by exact parameter types, and creates
 * instances through it. Failed lookups and failed instantiations are logged or printed and become
 * a null result instead of an exception. The package-private enabled flag, set by ReflectClass,
 * makes newInstance return null at once when false.
 */
package com.vivo.v5.common.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import vivo.log.SystemLog;

public final class ReflectConstructor {

    private Class clazz;
    private Constructor constructor;
    boolean enabled = true;

    private ReflectConstructor(Class clazz) {
        this.clazz = clazz;
    }

    public static ReflectConstructor of(Class clazz) {
        if (clazz == null) {
            SystemLog.warn("ReflectConstructor", "clazz should not be null!");
        }

        return new ReflectConstructor(clazz);
    }

    public final ReflectConstructor getConstructor(Class... parameterTypes) {
        if (clazz == null) {
            SystemLog.warn("ReflectConstructor", "no constructor for null class");
            return this;
        }

        try {
            // Class.getConstructor finds only public constructors. If none matches, constructor
            // keeps its previous value, which is null on a fresh wrapper.
            constructor = clazz.getConstructor(parameterTypes);
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return this;
    }

    @SuppressWarnings("unchecked")
    public final <T> T newInstance(Object... args) {
        if (!enabled) {
            SystemLog.warn("ReflectConstructor", "user disabled it! ");
            return null;
        }

        if (clazz == null || constructor == null) {
            SystemLog.warn("ReflectConstructor", "isn't a validate constructor! ");
            return null;
        }

        try {
            // An exception thrown by the constructor itself arrives as InvocationTargetException
            // and is printed rather than rethrown, so callers see only null. Wrong argument types
            // raise IllegalArgumentException, which is not caught.
            return (T) constructor.newInstance(args);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }
}
