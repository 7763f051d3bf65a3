/*
 * Two reflection helpers: one reads a public static field by class name and field name, the other
 * fetches a declared method made accessible. Both pass every reflection exception to the caller.
 */
package com.vivo.content.common.baseutils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    @Nullable
    public static Object getStaticField(String classname, String fieldname) throws Exception {
        Class cls = Class.forName(classname);
        Field field = cls.getField(fieldname);
        // For a static field the argument to get is ignored. Primitive values come back boxed.
        return field.get(cls);
    }

    @NonNull
    public static Method getAccessibleMethod(Class<?> cls, String method, Class<?>... param) throws Exception {
        // Finds only methods declared on cls itself, not inherited ones. A missing method throws
        // NoSuchMethodException instead of returning null.
        Method method2 = cls.getDeclaredMethod(method, param);
        method2.setAccessible(true);
        return method2;
    }
}
