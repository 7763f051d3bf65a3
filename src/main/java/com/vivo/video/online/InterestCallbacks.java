/*
 * Adds nothing to InterestCallback; the same two callbacks under another name.
 */
package com.vivo.video.online;

public interface InterestCallbacks extends InterestCallback {

}
