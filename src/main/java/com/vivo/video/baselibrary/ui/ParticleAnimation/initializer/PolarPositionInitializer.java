/*
 * Places a particle at a random point around the origin in polar form: it draws a whole-degree
 * angle and a radius, then converts them to x and y.
 */
package com.vivo.video.baselibrary.ui.ParticleAnimation.initializer;

import com.vivo.video.baselibrary.ui.ParticleAnimation.Particle;

import java.util.Random;

public class PolarPositionInitializer implements ParticleInitializer {
    private int maxAngle;
    private float maxRadius;
    private int minAngle;
    private float minRadius;

    public PolarPositionInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initialize(Particle p, Random random) {
        float angle = (float) this.minAngle;
        if (this.maxAngle != this.minAngle) {
            // nextInt excludes its bound, so minAngle 0 and maxAngle 360 give 0 to 359 degrees; a
            // maxAngle below minAngle makes nextInt throw.
            angle = (float) (this.minAngle + random.nextInt(this.maxAngle - this.minAngle));
        }
        // 角度转弧度
        angle = (float) ((((double) angle) * 3.141592653589793d) / 180.0d);
        // The radius is uniform in [minRadius, maxRadius).
        double radius = random.nextFloat() * (this.maxRadius - this.minRadius) + this.minRadius;
        p.x = (float) (Math.cos((double) angle) * radius);
        p.y = (float) (radius * Math.sin((double) angle));
    }
}
