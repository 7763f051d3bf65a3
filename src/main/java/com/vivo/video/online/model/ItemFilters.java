/*
 * Static filter check whose isExcluded returns false for every argument, null included.
 */
package com.vivo.video.online.model;

public abstract class ItemFilters {

    public static boolean isExcluded(Identifiable items) {
        return false;
    }
}
