/*
 * Finds one method on a class, including private and inherited ones, and invokes it either
 * statically or on a receiver. getMethod does the lookup once and stores the Method; each invoke
 * then checks the enabled flag and that a method was found, and logs and returns null if either
 * fails. Exceptions thrown by the target method are unwrapped and rethrown unchecked, so callers
 * see the original RuntimeException or Error.
 */
package com.vivo.v5.common.reflect;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import vivo.log.SystemLog;

public final class ReflectMethod {

    private Class clazz;
    private String className;
    private String methodName;
    private Method method;
    boolean enabled = true;

    /**
     * Protected so ReflectClass can build an empty wrapper for a missing class without the warning
     * that of logs; className is "" for a null class.
     */
    protected ReflectMethod(Class clazz) {
        this.clazz = clazz;
        this.className = clazz == null ? "" : clazz.getSimpleName();
    }

    public static ReflectMethod of(Class clazz) {
        if (clazz == null) {
            SystemLog.warn("ReflectMethod", "clazz should not be null!");
        }

        return new ReflectMethod(clazz);
    }

    public final ReflectMethod getMethod(String methodName) {
        return getMethod(methodName, new Class[0]);
    }

    /**
     * Returns this in every case so calls can chain; a null class or empty name leaves any earlier
     * lookup unchanged, and a fresh wrapper stays invalid.
     */
    public final ReflectMethod getMethod(String methodName, Class... parameterTypes) {
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return this;
        }

        this.methodName = methodName;
        method = findMethod(clazz, methodName, parameterTypes);

        return this;
    }

    /**
     * Calls getDeclaredMethod on each class from clazz upward, so non-public methods are found and
     * the nearest declaration wins. The walk ends at Object with a warning, or at null when clazz
     * is an interface, since an interface's getSuperclass is null; the result is then null.
     */
    private Method findMethod(Class clazz, String methodName, Class... parameterTypes) {
        if (clazz == null) {
            return null;
        }

        Method foundMethod = null;
        try {
            foundMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            foundMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            if (clazz.equals(Object.class)) {
                SystemLog.warn("WebV5", e.getMessage() + "not found!");
            } else {
                foundMethod = findMethod(clazz.getSuperclass(), methodName, parameterTypes);
            }
        }

        return foundMethod;
    }

    /**
     * method is only ever set when clazz is non-null, so this gives the same answer as isPresent.
     */
    public final boolean isValid() {
        return clazz != null && method != null;
    }

    @SuppressWarnings("unchecked")
    public final <T> T invokeStaticNoArgs() {
        // The empty Object[] is passed as the whole varargs array, so the target is called with no
        // arguments.
        return (T) invokeStatic(new Object[0]);
    }

    @SuppressWarnings("unchecked")
    public final <T> T invokeStatic(Object... args) {
        if (!enabled) {
            SystemLog.warn("ReflectMethod", "user disabled it! ");
            return null;
        }

        if (!isValid()) {
            SystemLog.warn("ReflectMethod", className + "#" + methodName + " isn't a " +
                    "validate static method! ");
            return null;
        }

        try {
            // The receiver is null, so an instance method fails with NullPointerException from
            // Method.invoke, which the RuntimeException branch rethrows.
            return (T) method.invoke(null, args);
        } catch (InvocationTargetException exception) {
            // A RuntimeException or Error from the target is rethrown as is; a checked exception
            // is wrapped in a RuntimeException with it as the cause.
            Throwable checkException = exception.getTargetException();
            if (checkException instanceof RuntimeException) {
                throw (RuntimeException) checkException;
            } else if (checkException instanceof Error) {
                throw (Error) checkException;
            } else {
                throw new RuntimeException(checkException);
            }
        } catch (RuntimeException e) {
            // the Method#invoke may throws RuntimeException if invoke failed
            throw e;
        } catch (Exception e) {
            // the Method#invoke may throws Exception if invoke failed
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> T invoke(Object receiver) {
        return invoke(receiver, new Object[0]);
    }

    @SuppressWarnings("unchecked")
    public final <T> T invoke(Object receiver, Object... args) {
        if (!enabled) {
            SystemLog.warn("ReflectMethod", "user disabled it! ");
            return null;
        }

        if (!isValid()) {
            SystemLog.warn("ReflectMethod", className + "#" + methodName + " isn't a " +
                    "validate method! ");
            return null;
        }

        // Unlike ReflectConstructor.newInstance, failures here propagate: IllegalAccessException
        // is wrapped in RuntimeException, and IllegalArgumentException for mismatched arguments is
        // rethrown.
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException exception) {
            Throwable checkException = exception.getTargetException();
            if (checkException instanceof RuntimeException) {
                throw (RuntimeException) checkException;
            } else if (checkException instanceof Error) {
                throw (Error) checkException;
            } else {
                throw new RuntimeException(checkException);
            }
        } catch (RuntimeException e) {
            // the Method#invoke may throws RuntimeException if invoke failed
            throw e;
        } catch (Exception e) {
            // the Method#invoke may throws Exception if invoke failed
            throw new RuntimeException(e);
        }
    }
    public boolean isPresent() {
        return method != null;
    }
}
