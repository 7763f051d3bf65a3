/*
 * Event object with a public message string and a retained flag, both set directly by whoever
 * posts it.
 */
package com.vivo.video.baselibrary.event;

public class MessageEvent {
    public String message;
    public boolean retained;
}
