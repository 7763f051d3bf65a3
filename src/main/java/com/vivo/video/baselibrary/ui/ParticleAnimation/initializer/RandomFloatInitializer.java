/*
 * Sets a particle's scale uniformly in [min, max), because nextFloat lies in [0, 1); min 0.5 and
 * max 1.5 give scales from 0.5 up to just under 1.5.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.initializer;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

import java.util.Random;

public class RandomFloatInitializer implements ParticleInitializer {
    private float max;
    private float min;

    public RandomFloatInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void initialize(Particle p, Random random) {
        p.scale = (random.nextFloat() * (this.max - this.min)) + this.min;
    }
}
