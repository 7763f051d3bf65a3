/*
 * Null-safe check that a collection exists and holds at least one element.
 */
package com.vivo.pointsdk.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection collection) {
        if (collection != null && collection.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
