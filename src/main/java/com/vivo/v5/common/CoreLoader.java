/*
 * Creates a class loader for an APK on disk, after making sure its optimized-dex output directory
 * exists under the app's data directory. On devices older than Lollipop it also loads the dex file
 * through the loader's internal pathList and puts the resulting element at the front of the
 * dexElements array by reflection. ReflectHelper supplies the lookups for those internal members
 * by walking the class hierarchy. Failures yield null instead of an exception, and exceptions are
 * logged before that.
 */
package com.vivo.v5.common;

import android.content.Context;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import vivo.log.SystemLog;

public final class CoreLoader {

    /**
     * dexPath is joined to apkName with no separator, so it must end with one: dexPath "/a/b/" and
     * apkName "core.apk" give "/a/b/core.apk". Callers must handle null, which comes back when the
     * directory cannot be created or when building the loader or any reflective step throws.
     */
    public static ClassLoader createClassLoader(Context context, String apkName, String dexOutputDir,
                                                String dexPath, String librarySearchPath) {
        // The output directory is a sibling of the files directory: with files dir
        // "/data/data/pkg/files" and dexOutputDir "opt", the path becomes "/data/data/pkg/opt".
        String dexOutputPath = context.getApplicationContext().getFilesDir()
                .getParent() + File.separator + dexOutputDir;
        File dexOutputFile = new File(dexOutputPath);
        boolean isOk = true;
        // make sure the output directory is exist
        if (!dexOutputFile.exists()) {
            isOk = dexOutputFile.mkdirs();
        }

        // A failed mkdirs returns null without logging anything.
        if (!isOk) {
            return null;
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                File dexFile = new File(dexPath + apkName);
                PluginClassLoader classLoader = new PluginClassLoader(dexPath + apkName,
                        dexOutputPath, librarySearchPath, context.getClassLoader());

                try {
                    // pathList is the loader's internal dex path list; the element type of its
                    // dexElements array decides which constructor is looked up below.
                    Object pathList = ReflectHelper.findField(classLoader, "pathList").get(classLoader);
                    // Despite the variable name, this holds the array's element Class, not the
                    // array.
                    Object dexElements = ReflectHelper.findField(pathList, "dexElements").getType().getComponentType();
                    Method classLoaderLoadDex = ReflectHelper.findMethod(pathList, "loadDexFile",
                            File.class, File.class);
                    classLoaderLoadDex.setAccessible(true);
                    // loadDexFile is invoked with a null receiver, so it must be static on the
                    // pathList class; it returns the DexFile object that the new element wraps.
                    Object dexFileObj = classLoaderLoadDex.invoke(null, dexFile, dexOutputFile);
                    // Only a public constructor taking (File, boolean, File, DexFile) is found; if
                    // the platform has none, the exception is logged below and null returned.
                    Constructor elementConstructor = ((Class) dexElements).getConstructor(new Class[]{File.class, boolean.class, File.class, DexFile.class});
                    elementConstructor.setAccessible(true);
                    Object element = elementConstructor.newInstance(dexFile, false, dexFile, dexFileObj);
                    Object[] arr = new Object[]{element};
                    Field dexElement;
                    dexElement = ReflectHelper.findField(pathList, "dexElements");
                    Object[] originDexElements = (Object[]) dexElement.get(pathList);

                    // The new element goes first and the original entries follow, so two original
                    // elements become [new, orig0, orig1] and lookups reach the new element first.
                    Object[] newDexElement = (Object[]) Array.newInstance(originDexElements.getClass().getComponentType(), originDexElements.length + arr.length);
                    System.arraycopy(arr, 0, newDexElement, 0, arr.length);
                    System.arraycopy(originDexElements, 0, newDexElement, arr.length, originDexElements.length);
                    dexElement.set(pathList, newDexElement);
                    return classLoader;
                } catch (Exception e) {
                    SystemLog.warn("CoreLoader", "Could not load class from " + dexPath + " at android 4.4");
                    e.printStackTrace();
                }
                // Pre-Lollipop failures return null rather than falling through to the plain
                // loader below.
                return null;
            }

            // On Lollipop and later the loader is returned as constructed, with dexElements left
            // alone.
            return new PluginClassLoader(dexPath + apkName,
                    dexOutputPath, librarySearchPath, context.getClassLoader());
        } catch (Exception e) {
            SystemLog.warn("CoreLoader", "Could not load class from " + dexPath + apkName
                    + " with opt directory " + dexOutputFile.getAbsolutePath());
            e.printStackTrace();
        }
        return null;
    }
    // Finds a declared field or method on the object's class or its superclasses, made accessible.
    public static class ReflectHelper {
        /**
         * Searches declared fields from the runtime class upward, so a subclass field hides a
         * superclass field of the same name. Throws NoSuchFieldException carrying only the name
         * when no class in the chain declares it.
         */
        public static java.lang.reflect.Field findField(Object instance, String name) throws NoSuchFieldException {
            for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    java.lang.reflect.Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new NoSuchFieldException(name);
        }

        /**
         * Same upward walk for methods; parameterTypes must match the declared signature exactly,
         * since getDeclaredMethod does no widening or boxing.
         */
        public static java.lang.reflect.Method findMethod(Object instance, String name, Class<?>... parameterTypes)
                throws NoSuchMethodException {
            for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    java.lang.reflect.Method method = type.getDeclaredMethod(name, parameterTypes);
                    method.setAccessible(true);
                    return method;
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw new NoSuchMethodException(name);
        }
    }
}
