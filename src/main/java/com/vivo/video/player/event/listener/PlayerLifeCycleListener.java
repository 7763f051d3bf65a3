package com.vivo.video.player.event.listener;

/**
 * State changes of a player kernel. Every callback does nothing unless overridden.
 */
public abstract class PlayerLifeCycleListener {

    public void onIdle() {
    }

    public void onPreparing() {
    }

    public void onPrepared() {
    }

    public void onStarted() {
    }

    /**
     * Called once, at the first start of a kernel instance.
     */
    public void onFirstStarted(boolean first) {
    }

    public void onPaused() {
    }

    public void onStopped() {
    }

    public void onCompleted() {
    }

    public void onReleased() {
    }
}
