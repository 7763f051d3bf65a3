/*
 * Process-wide map from link name to Class, created lazily by the holder class on the first
 * getInstance call.
 */
package com.vivo.video.baselibrary.router;

import java.util.HashMap;
import java.util.Map;

public class RouteRegistry {
    private final Map<String, Class> classMap = new HashMap<>();

    public static RouteRegistry getInstance() {
        return Holder.instance;
    }

    public void register(String linkName, Class clazz) {
        // A second register with the same name replaces the earlier class; lookup returns null for
        // a name never registered.
        classMap.put(linkName, clazz);
    }


    public Class lookup(String key) {
        return classMap.get(key);
    }

    private static class Holder {
        static final RouteRegistry instance = new RouteRegistry();
    }
}
