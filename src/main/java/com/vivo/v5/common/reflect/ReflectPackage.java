/*
 * Loads classes of one package by short name: "a.b" or "a.b." with forClass("C") both load "a.b.C"
 * through the given loader; packageName must not be null.
 */
package com.vivo.v5.common.reflect;

public final class ReflectPackage {

    private ClassLoader classLoader;
    private String packagePrefix;

    public ReflectPackage(String packageName, ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.packagePrefix = !packageName.endsWith(".") ? packageName + "." : packageName;
    }

    public final ReflectClass forClass(String shortClassName) {
        return ReflectClass.forName(packagePrefix + shortClassName, classLoader);
    }
}
