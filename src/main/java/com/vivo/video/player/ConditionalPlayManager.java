/*
 * Lazily created singleton that answers play questions through an optional PlayCondition delegate
 * set with setDelegate(). When no delegate is set, it allows both normal and background play.
 */
package com.vivo.video.player;

public class ConditionalPlayManager implements ExtendedPlayCondition {
    private static ConditionalPlayManager instance;
    private PlayCondition delegate;

    public static ConditionalPlayManager getInstance() {
        if (instance == null) {
            synchronized (ConditionalPlayManager.class) {
                if (instance == null) {
                    instance = new ConditionalPlayManager();
                }
            }
        }
        return instance;
    }

    public void setDelegate(PlayCondition delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean canPlay() {
        // No delegate means no restriction, so playback is allowed; canPlayInBackground() uses the
        // same default.
        if (delegate == null) {
            return true;
        }
        return delegate.canPlay();
    }

    @Override
    public boolean canPlayInBackground() {
        if (delegate == null) {
            return true;
        }
        return delegate.canPlayInBackground();
    }

}
