/*
 * Event object exposing an integer count; the field is package-private, so only classes in this
 * package can set it.
 */
package com.vivo.video.baselibrary.event;

public class CountEvent {
    int count;

    public int getCount() {
        return count;
    }
}
