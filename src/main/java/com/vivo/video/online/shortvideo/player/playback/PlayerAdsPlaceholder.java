/*
 * Empty class with no fields or methods.
 */
package com.vivo.video.online.shortvideo.player.playback;

public class PlayerAdsPlaceholder {
}
