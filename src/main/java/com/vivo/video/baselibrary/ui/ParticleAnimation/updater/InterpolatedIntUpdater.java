/*
 * Drives a particle's alpha from one integer to another over a time window. Alpha holds at from
 * before the window and at to after it, and in between it eases through the supplied interpolator.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.updater;

import android.view.animation.Interpolator;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

public class InterpolatedIntUpdater implements TimedUpdater {
    private float delta;
    private float duration;
    private long endTime;
    private int from;
    private Interpolator interpolator;
    private long startTime;
    private int to;

    public InterpolatedIntUpdater(int from, int to, long startTime, long endTime, Interpolator interpolator) {
        this.from = from;
        this.to = to;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = (float) (this.endTime - this.startTime);
        this.delta = (float) (to - from);
        this.interpolator = interpolator;
    }

    @Override
    public void update(Particle p, long realTime) {
        if (realTime < this.startTime) {
            p.alpha = this.from;
        } else if (realTime > this.endTime) {
            p.alpha = this.to;
        } else {
            // The fraction is elapsed time over duration. With from 255, to 0, a window of 0 to
            // 1000, time 250 and a linear interpolator: 255 - 255*0.25 = 191.25, truncated to 191.
            p.alpha = (int) (((float) this.from) + (this.delta * this.interpolator.getInterpolation((((float) (realTime - this.startTime)) * 1.0f) / this.duration)));
        }
    }
}
