package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.modifiers;

import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.Particle;

/**
 * Changes a particle as it ages; applied after its motion on every frame.
 */
public interface Modifier {

    void apply(Particle particle, long milliseconds);
}
