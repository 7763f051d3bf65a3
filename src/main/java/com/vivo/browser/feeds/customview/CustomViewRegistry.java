/*
 * Maps a model class to an ItemViewCallback class, and builds a new callback instance for a model
 * class on each create call. All of this goes through one lazily created shared instance. register
 * must run for a model class before create can return anything for it.
 */
package com.vivo.browser.feeds.customview;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class CustomViewRegistry {

    private HashMap<Class, Class> classMap = new HashMap<Class, Class>();

    private CustomViewRegistry() {
    }

    public static CustomViewRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register(Class modelClass, Class previewHolderClass) {
        // A second registration for the same model class replaces the earlier mapping.
        classMap.put(modelClass, previewHolderClass);
    }

    public ItemViewCallback create(Class clazz) {
        Class<? extends ItemViewCallback> presenterClass = classMap.get(clazz);
        ItemViewCallback presenter = null;
        // An unregistered class, a missing no-argument constructor or a constructor that throws
        // all yield null instead of an exception, so callers must check the result.
        if (presenterClass != null) {
            try {
                presenter = presenterClass.getDeclaredConstructor().newInstance();
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return presenter;
    }

    /**
     * The JVM initialises INSTANCE once, on the first getInstance call, under its
     * class-initialisation locking.
     */
    private static class SingletonHolder {
        static final CustomViewRegistry INSTANCE = new CustomViewRegistry();
    }
}
