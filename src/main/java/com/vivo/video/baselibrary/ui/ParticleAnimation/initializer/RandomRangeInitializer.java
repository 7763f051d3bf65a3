/*
 * Sets a particle's size uniformly in [min, max); a nextFloat of 0.25 with min 10 and max 30 gives
 * 15.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.initializer;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

import java.util.Random;

public class RandomRangeInitializer implements ParticleInitializer {
    private float max;
    private float min;

    public RandomRangeInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void initialize(Particle p, Random random) {
        p.size = (random.nextFloat() * (this.max - this.min)) + this.min;
    }
}
