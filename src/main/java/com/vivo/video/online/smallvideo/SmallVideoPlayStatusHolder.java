/*
 * Process-wide singleton that answers playback queries by forwarding them to a
 * SmallVideoPlayStatus delegate. getInstance creates the instance lazily under a class lock, with
 * a second null check inside it. While the delegate is null, each query returns false.
 */
package com.vivo.video.online.smallvideo;

import android.app.Activity;

/**
 * 代理短视频播放状态提供，需要提前设置委托实现才能正常工作。
 */
public class SmallVideoPlayStatusHolder implements SmallVideoPlayStatusProvider {

    private static SmallVideoPlayStatusHolder instance;

    private SmallVideoPlayStatus delegate;

    public static SmallVideoPlayStatusHolder getInstance() {
        if (instance == null) {
            synchronized (SmallVideoPlayStatusHolder.class) {
                if (instance == null) {
                    instance = new SmallVideoPlayStatusHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isPlaying() {
        if (delegate == null) {
            return false;
        }
        return delegate.isPlaying();
    }

    @Override
    public boolean isPlayingIn(Activity activity) {
        // A null activity returns false before the delegate is asked.
        if (activity == null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }
        return delegate.isPlayingIn(activity);
    }

    @Override
    public boolean isPaused() {
        if (delegate == null) {
            return false;
        }
        return delegate.isPaused();
    }
}
