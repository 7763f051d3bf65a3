/*
 * Tells whether a video type is 1, 4, 5 or 11, using a static list that is filled with these
 * values on first use.
 */
package com.vivo.video.online.util;

import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeFilter {
    private static List<Integer> allowedTypes = new ArrayList<>();

    public static boolean isAllowedType(int type) {
        // The list is filled lazily whenever it is found empty, so the first call sets it up.
        if (EmptyUtils.isCollectionEmpty(allowedTypes)) {
            allowedTypes.add(1);
            allowedTypes.add(5);
            allowedTypes.add(4);
            allowedTypes.add(11);
        }

        if (allowedTypes.contains(type)) {
            return true;
        } else {
            return false;
        }
    }
}
