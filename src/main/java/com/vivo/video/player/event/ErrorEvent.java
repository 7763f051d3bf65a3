/*
 * Declares an event class that carries no fields or behaviour.
 */
package com.vivo.video.player.event;

public class ErrorEvent {
}
