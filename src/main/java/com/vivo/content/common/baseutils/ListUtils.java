/*
 * Null-tolerant size, emptiness and index checks for lists and sets.
 */
package com.vivo.content.common.baseutils;

import android.support.annotation.Nullable;

import java.util.List;
import java.util.Set;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isEmpty(Set set) {
        return set == null || set.size() <= 0;
    }

    /**
     * Returns null both for an index out of range and for a null element, so callers cannot tell
     * the two apart.
     */
    public static @Nullable <T> T getItem(List<T> list, int index) {
        if (isEmpty(list)) {
            return null;
        }

        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }
}
