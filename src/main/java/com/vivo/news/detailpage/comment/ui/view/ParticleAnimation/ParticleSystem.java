/*
 * Keeps a fixed pool of bitmap particles. oneShot takes up to the requested number from the pool
 * and gives each a random scale, speed, direction and spin from the configured ranges, plus the
 * shared acceleration and modifiers. A ValueAnimator then feeds the elapsed time to the live
 * particles, returns dead ones to the pool and redraws the field. When it ends or is cancelled,
 * every particle goes back to the pool and the field is removed. Setters affect only later oneShot
 * calls.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.modifiers.Modifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits a burst of bitmap particles from the centre of a view and draws them in a ParticleField
 * added to the parent view for the time they live. Speeds are in px per ms, angles in degrees
 * (0 to the right, 90 down), rotation speeds in degrees per second.
 */
public class ParticleSystem {

    private final ViewGroup parentView;
    private final long timeToLive;
    private final List<Particle> pool = new ArrayList<>();
    /**
     * Live particles; this same list is handed to the field for drawing, so it is changed only
     * under its own lock.
     */
    private final ArrayList<Particle> active = new ArrayList<>();
    private final List<Modifier> modifiers = new ArrayList<>();
    private final Random random = new Random();

    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;
    private float minRotationSpeed;
    private float maxRotationSpeed;
    private float accelerationX;
    private float accelerationY;

    private ParticleField field;
    private ValueAnimator animator;

    public ParticleSystem(ViewGroup parentView, Resources res, int maxParticles, int[] drawableIds, long timeToLive) {
        this.parentView = parentView;
        this.timeToLive = timeToLive;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int id : drawableIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, id);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        // Bitmaps are handed out round robin: with 3 decoded bitmaps and maxParticles 5 they go
        // 0,1,2,0,1. Resources that fail to decode are skipped; if none decode, the pool stays
        // empty and oneShot emits nothing.
        for (int i = 0; i < maxParticles && !bitmaps.isEmpty(); i++) {
            pool.add(new Particle(bitmaps.get(i % bitmaps.size())));
        }
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /**
     * Splits the acceleration into x and y parts: angle 90 puts it all on y, pulling particles
     * down.
     */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(radians));
        accelerationY = (float) (acceleration * Math.sin(radians));
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /**
     * Fades each particle out over the last fadeOutMs of its life.
     */
    public ParticleSystem setFadeOut(final long fadeOutMs, final Interpolator interpolator) {
        // Fading starts fadeOutMs before the end of life, or at 0 when fadeOutMs is longer than
        // the life.
        final long start = Math.max(0, timeToLive - fadeOutMs);
        modifiers.add(new Modifier() {
            @Override
            public void apply(Particle particle, long milliseconds) {
                if (milliseconds < start) {
                    return;
                }
                // With timeToLive 1000 and fadeOutMs 300, fading starts at 700; at 850 progress is
                // 0.5 and a linear interpolator gives alpha 127. max(1, ...) keeps a zero
                // fadeOutMs from dividing by zero; the particle then drops straight to alpha 0.
                float progress = Math.min(1f, (milliseconds - start) / (float) Math.max(1, fadeOutMs));
                particle.alpha = (int) (255 * (1f - interpolator.getInterpolation(progress)));
            }
        });
        return this;
    }

    /**
     * Emits numParticles particles at once from the centre of emitter, then animates them until
     * they die and removes the field.
     */
    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        // Cancelling a running burst runs cleanup through the listener, so its particles return to
        // the pool before new ones are taken.
        if (animator != null) {
            animator.cancel();
        }
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        // Emitter centre in the parent's coordinates: a parent at (100, 200) and a 40x40 emitter
        // at (150, 400) in the window give (70, 220).
        float emitX = location[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float emitY = location[1] - parentLocation[1] + emitter.getHeight() / 2f;

        for (int i = 0; i < numParticles && !pool.isEmpty(); i++) {
            Particle particle = pool.remove(0);
            particle.reset();
            particle.scale = between(minScale, maxScale);
            float speed = between(minSpeed, maxSpeed);
            // The angle runs from minAngle inclusive to maxAngle exclusive, so 0..360 yields 0 to
            // 359 degrees.
            double angle = Math.toRadians(minAngle == maxAngle ? minAngle : minAngle + random.nextInt(maxAngle - minAngle));
            particle.velX = (float) (speed * Math.cos(angle));
            particle.velY = (float) (speed * Math.sin(angle));
            particle.accelX = accelerationX;
            particle.accelY = accelerationY;
            particle.angularSpeed = between(minRotationSpeed, maxRotationSpeed);
            particle.place(timeToLive, emitX, emitY);
            particle.withStartAndModifiers(0, modifiers);
            active.add(particle);
        }

        field = new ParticleField(parentView.getContext());
        field.setParticles(active);
        parentView.addView(field);

        // The animated value is the elapsed ms given to the particles, so the interpolator bends
        // the particles' clock, not only the playback.
        animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onUpdate((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                cleanup();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cleanup();
            }
        });
        animator.start();
    }

    private void onUpdate(long milliseconds) {
        synchronized (active) {
            // Walks backwards so removing index i leaves the indexes still to visit unchanged. A
            // particle whose update returns false goes back to the pool.
            for (int i = active.size() - 1; i >= 0; i--) {
                Particle particle = active.get(i);
                if (!particle.update(milliseconds)) {
                    pool.add(active.remove(i));
                }
            }
        }
        field.postInvalidate();
    }

    /**
     * ValueAnimator also calls onAnimationEnd after onAnimationCancel, so this can run twice. The
     * second run finds active empty and field null and does nothing.
     */
    private void cleanup() {
        synchronized (active) {
            pool.addAll(active);
            active.clear();
        }
        if (field != null) {
            parentView.removeView(field);
            field = null;
        }
    }

    /**
     * Uniform in [min, max): min 0.5 and max 1.5 give values from 0.5 up to just under 1.5.
     */
    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
