/*
 * Draws a shared list of particles each frame, in list order. setParticles must be called before
 * the first draw. Drawing synchronizes on the list object itself, so code that changes the list
 * can lock the same object to avoid changes mid-frame.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * emoji表情包粒子
 **/
class ParticleField extends View {
    private ArrayList<Particle> particles;


    public ParticleField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParticleField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleField(Context context) {
        super(context);
    }

    public void setParticles(ArrayList<Particle> particles) {
        this.particles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (particles) {
            for (int i = 0; i < this.particles.size(); i++) {
                particles.get(i).draw(canvas);
            }
        }
    }
}
