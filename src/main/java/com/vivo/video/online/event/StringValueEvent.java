/*
 * Carries one string, possibly null, set in the constructor as the event's value.
 */
package com.vivo.video.online.event;

/**
 * 字符串值事件
 **/
public class StringValueEvent {
    public String value;

    public StringValueEvent(String value){
        this.value = value;
    }
}
