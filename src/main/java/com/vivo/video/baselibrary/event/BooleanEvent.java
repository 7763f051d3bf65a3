/*
 * Event object holding one boolean fixed at construction.
 */
package com.vivo.video.baselibrary.event;

public class BooleanEvent {

    private boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
