/*
 * Holds a Drawable that fills its bounds with one paint colour inside a rounded rectangle, with
 * the rounded corners picked by a bit mask.
 */
package com.vivo.browser.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * A solid colour with rounded corners. corners is a mask of the corners to round: 1 top left,
     * 2 top right, 4 bottom right, 8 bottom left (15 rounds all four).
     */
    public static class RoundedColorDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        private final float radius;
        private final int corners;

        public RoundedColorDrawable(int color, float radius, int corners) {
            this.radius = radius;
            this.corners = corners;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // The path is rebuilt from the current bounds on every draw, so the shape follows any
            // change of bounds.
            rect.set(getBounds());
            // With corners 3 and radius 12, tl and tr are 12 while br and bl are 0, so only the
            // top is rounded. Bits above 8 have no effect.
            float tl = (corners & 1) != 0 ? radius : 0;
            float tr = (corners & 2) != 0 ? radius : 0;
            float br = (corners & 4) != 0 ? radius : 0;
            float bl = (corners & 8) != 0 ? radius : 0;
            path.reset();
            // The array gives an x and a y radius for each corner, in the order top left, top
            // right, bottom right, bottom left, so each value appears twice.
            path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Always reports translucent, so whatever lies beneath is still drawn; any rounded
            // corner leaves pixels that this drawable does not paint.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
