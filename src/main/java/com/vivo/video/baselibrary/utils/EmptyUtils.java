/*
 * Null-tolerant emptiness checks for strings, maps and collections.
 */
package com.vivo.video.baselibrary.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 非空类
 */
public class EmptyUtils {
    /**
     * 字符串为空
     */
    public static boolean isBlank(String value) {
        // Besides null and "", the literal four-character text "null" also counts as blank.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * 判断Map集合是否为空
     */
    public static boolean isMapEmpty(Map mapData) {
        return mapData == null || mapData.size() <= 0;
    }

    /**
     * 判断Collection为空
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() <= 0;
    }
}
