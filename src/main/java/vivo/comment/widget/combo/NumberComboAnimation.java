/*
 * A combo animation that shows the count as digit bitmaps laid out right to left, ending at the
 * start x, with a level bitmap at that x. All of them are lifted to a fixed height above the start
 * y.
 */
package vivo.comment.widget.combo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.widget.combo.ComboBitmaps.BitmapProvider;

public class NumberComboAnimation extends AbstractComboAnimation {
    private int number;

    public NumberComboAnimation(long duration) {
        super(duration);
    }

    @Override
    public void start(int x, int y, BitmapProvider provider, int channel) {
        reset();
        setPosition(x, y);
        setNumber(channel);
        // x and y are passed as the comboManager and count arguments of createParticles.
        particles = createParticles(x, y, provider);
    }

    private void setNumber(int channel) {
        number = channel;
    }

    @Override
    protected List<ComboParticle> createParticles(int comboManager, int count, BitmapProvider provider) {
        List<ComboParticle> particles = new ArrayList<>();
        int channel = number;
        int progress = 0;
        // Digits are taken least significant first, each shifted further left by its width.
        // Example: 123 with 20 px digits puts 3 at x-20, 2 at x-40 and 1 at x-60, so it reads 123
        // up to x. A count of 0 or less adds no digits.
        while (channel > 0) {
            Bitmap bitmap = provider.getNumberBitmap(channel % 10);
            if (bitmap == null) {
                // A null bitmap drops every particle built so far, leaving the animation with no
                // particles.
                return null;
            }
            progress += bitmap.getWidth();
            particles.add(new NumberParticle(bitmap, comboManager - progress));
            channel /= 10;
        }
        // The level is count / 20 capped at 2: 15 gives 0, 30 gives 1, and 45 or 100 gives 2.
        int leg = number / 20;
        if (leg > 2) {
            leg = 2;
        }
        particles.add(new NumberParticle(provider.getLevelBitmap(leg), comboManager ));
        return particles;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * The constructor sets only x; y stays 0 until the first update.
     */
    class NumberParticle implements ComboParticle {
        private Bitmap bitmap;
        private int x;
        private int y;

        NumberParticle(Bitmap bitmap, int x ) {
            this.bitmap = bitmap;
            this.x = x;
        }


        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void update(int posX, int posY, double elapsed) {
            if (bitmap == null) {
                return;
            }
            // Only y changes: the bitmap is centred vertically 500 px above posY, and elapsed time
            // does not move it.
            y = (posY - 500 - bitmap.getHeight() /2 );
        }
    }
}
