/*
 * Contract for setting a particle's fields from a given time.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.updater;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

public interface TimedUpdater {
    void update(Particle particle, long realTime);
}
