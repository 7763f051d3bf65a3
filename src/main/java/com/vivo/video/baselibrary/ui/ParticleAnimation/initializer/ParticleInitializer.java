/*
 * Contract for filling a particle's starting fields from a supplied random source.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.initializer;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

import java.util.Random;

public interface ParticleInitializer {
    void initialize(Particle particle, Random random);
}
