/*
 * Holds one mutable static ReflectMethod, which stays null until some caller assigns it.
 */
package com.vivo.v5.extension;

import com.vivo.v5.common.reflect.ReflectMethod;

public final class SharedRefHolder {
    public static ReflectMethod sharedRef = null;
}
