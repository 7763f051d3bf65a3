/*
 * Event type carrying no data; its class alone identifies it.
 */
package com.vivo.video.baselibrary.event;

public class EmptyEvent {
}
