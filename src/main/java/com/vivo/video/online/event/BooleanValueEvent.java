/*
 * Carries one boolean, set in the constructor and public for readers, as an event payload.
 */
package com.vivo.video.online.event;

/**
 * 布尔值事件
 **/
public class BooleanValueEvent {
    public boolean value;

    public BooleanValueEvent(boolean value){
        this.value = value;
    }
}
