/*
 * Moves like a Particle but takes its bitmap from the frames of an AnimationDrawable. The
 * constructor sums all frame durations. Each update first runs the base motion step, then picks
 * the frame that covers the time since startTime, wrapping for looping drawables and ending the
 * particle for one-shot ones.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle {
    private int totalDuration;
    private AnimationDrawable animation;

    public AnimatedParticle(AnimationDrawable animationDrawable) {
        if (animationDrawable == null) {
            throw new RuntimeException("animationDrawable must be not null to instance AnimatedParticle!");
        } else {
            this.animation = animationDrawable;
            // Frames must be BitmapDrawables, and the first frame is drawn until the first update.
            bitmap = ((BitmapDrawable) this.animation.getFrame(0)).getBitmap();
            this.totalDuration = 0;

            for (int i = 0; i < this.animation.getNumberOfFrames(); ++i) {
                this.totalDuration += this.animation.getDuration(i);
            }
        }
    }

    @Override
    public boolean update(long gameTime) {
        boolean theyWantToLive = super.update(gameTime);
        if (theyWantToLive) {
            long nowDuration = 0L;
            long timeRelative = gameTime - this.startTime;
            // Past the total, a one-shot drawable ends the particle early; otherwise time wraps.
            // Example: frames of 100 and 150 ms give 250, so 320 ms wraps to 70 and picks frame 0,
            // since 100 > 70.
            if (timeRelative > (long) this.totalDuration) {
                if (this.animation.isOneShot()) {
                    return false;
                }
                timeRelative %= (long) this.totalDuration;
            }

            // pick the frame that covers the elapsed time
            for (int i = 0; i < this.animation.getNumberOfFrames(); ++i) {
                nowDuration += (long) this.animation.getDuration(i);
                if (nowDuration > timeRelative) {
                    bitmap = ((BitmapDrawable) this.animation.getFrame(i)).getBitmap();
                    break;
                }
            }
        }

        return theyWantToLive;
    }
}
