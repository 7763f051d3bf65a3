/*
 * Declares no methods; implementing it only adds a type to a class.
 */
package com.vivo.video.player.event.listener;

public interface EmptyListener {
}
