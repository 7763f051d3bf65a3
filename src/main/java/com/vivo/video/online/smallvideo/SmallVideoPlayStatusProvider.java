/*
 * Adds no members beyond SmallVideoPlayStatus; SmallVideoPlayStatusHolder implements it.
 */
package com.vivo.video.online.smallvideo;

public interface SmallVideoPlayStatusProvider extends SmallVideoPlayStatus {
}
