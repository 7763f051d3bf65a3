/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.vivo.video.player.lifecycle;

public interface LifecycleTag {
}
