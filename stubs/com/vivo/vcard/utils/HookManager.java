/* Stand-in for the free-data-card SDK's static-field reader: the value, or null where the class has no such field. */
package com.vivo.vcard.utils;

import java.lang.reflect.Field;

public class HookManager {

    public static Object getStaticFieldValue(Class clazz, String name) {
        if (clazz == null) {
            return null;
        }
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
