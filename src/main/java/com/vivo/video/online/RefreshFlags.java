/*
 * Declares the pull-down, pull-up and auto-load flags a refresh source answers.
 */
package com.vivo.video.online;

public interface RefreshFlags {

    boolean canPullDown();

    boolean canPullUp();

    boolean isAutoLoad();
}
