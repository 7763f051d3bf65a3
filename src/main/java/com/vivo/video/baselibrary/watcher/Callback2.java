/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.vivo.video.baselibrary.watcher;

public interface Callback2 {

    void invoke();
}
