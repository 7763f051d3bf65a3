/*
 * Reads a public static field by class and field name through reflection and throws any lookup
 * failure to the caller; the object passed to Field.get is ignored for a static field.
 */
package com.vivo.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class<?> clazz = Class.forName(className);
        Field field = clazz.getField(fieldName);
        return field.get(clazz);
    }

}
