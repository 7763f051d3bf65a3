/*
 * Loads classes child-first: a class already loaded or found in this loader's own dex path wins,
 * and only otherwise does lookup fall back to normal parent delegation.
 */
package com.vivo.v5.common;

import dalvik.system.DexClassLoader;

public final class PluginClassLoader extends DexClassLoader {
    public PluginClassLoader(String dexPath, String optimizedDirectory,
            String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /**
     * Returns null instead of throwing when the class is not in this loader's dex path, because
     * the ClassNotFoundException from findClass is swallowed.
     */
    private Class<?> findClassQuietly(String className) {
        Class<?> c = findLoadedClass(className);
        if (c == null) {
            try {
                c = findClass(className);
            } catch (Exception ignored) {
            }
        }
        return c;
    }

    @Override
    protected final Class<?> loadClass(String className, boolean resolve)
            throws ClassNotFoundException {
        // The own dex path is searched before the parent, so a class present in both comes from
        // this loader.
        Class<?> clazz = findClassQuietly(className);
        if (clazz != null) {
            return clazz;
        }
        return super.loadClass(className, resolve);
    }
}
