/* Stand-in for the free-data-card SDK's reflection helpers: a class, a method or a call looked up
 * by name; null where the platform has none or the call fails. */
package com.vivo.vcard.utils;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static Method getMethod(Class clazz, String name, Class[] parameterTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
