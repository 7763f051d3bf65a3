package com.vivo.video.baselibrary.ui.ParticleAnimation;

/**
 * The state of one particle that the initializers and updaters set: position, size, scale and
 * alpha.
 */
public class Particle {
    public float x;
    public float y;
    public float size;
    public float scale = 1.0f;
    public int alpha = 255;
}
