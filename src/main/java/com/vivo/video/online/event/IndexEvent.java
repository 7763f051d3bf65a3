/*
 * Plain holder for an index and a status; both fields are public and start at zero.
 */
package com.vivo.video.online.event;

/**
 * 索引事件。
 */
public class IndexEvent {
    public int index;
    public int status;
}
