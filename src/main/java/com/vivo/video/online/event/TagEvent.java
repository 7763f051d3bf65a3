/*
 * Carries one string tag, set in the constructor and public for readers.
 */
package com.vivo.video.online.event;

/**
 * 带tag的事件
 * */
public class TagEvent {
    public String tag;

    public TagEvent(String tag){
        this.tag = tag;
    }
}
