/*
 * Base for timed combo animations. Each advance adds the step to the elapsed time and either moves
 * every particle to the stored position or, once the duration is reached, notifies the end
 * listener. Subclasses fill the particle list and set the position in start.
 */
package vivo.comment.widget.combo;

import java.util.List;

import vivo.comment.widget.combo.ComboBitmaps.BitmapProvider;

public abstract class AbstractComboAnimation implements ComboAnimation {
    List<ComboParticle> particles;
    private ComboEndListener endListener;
    private double elapsed;
    private long duration;
    private boolean running;
    private int posX;
    private int posY;

    public AbstractComboAnimation(long duration) {
        this.duration = duration;
    }

    @Override
    public List<ComboParticle> advance(long timeStep) {
        // Elapsed is not cleared here, so each call after the end notifies the listener again
        // until reset runs. Example: duration 300 with steps of 10 ends on the thirtieth call.
        elapsed += timeStep;
        if (elapsed >= duration) {
            running = false;
            if (endListener != null) {
                endListener.onComboEnd(this);
            }
        } else {
            if (particles == null) {
                return null;
            }
            for (ComboParticle particle : particles) {
                particle.update(posX, posY, elapsed);
            }
        }
        return particles;
    }

    @Override
    public void setEndListener(ComboEndListener listener) {
        this.endListener = listener;
    }

    @Override
    public void reset() {
        elapsed = 0;
        if (particles != null) {
            // The list is cleared rather than dropped, so anyone holding it sees it empty.
            particles.clear();
        }
    }

    protected void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    protected abstract List<ComboParticle> createParticles(int comboManager, int count, BitmapProvider provider);
}
