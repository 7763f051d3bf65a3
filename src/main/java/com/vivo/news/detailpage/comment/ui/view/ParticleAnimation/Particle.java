/*
 * Represents one drawn particle with constant-acceleration motion. place centers the bitmap on a
 * point and sets the lifetime. withStartAndModifiers sets the start time and the modifier list,
 * and both must run before update. update moves the particle for a given time and applies each
 * modifier, and draw renders it rotated and scaled about its center. The public fields are set by
 * whatever emits the particle and by the modifiers. reset restores only scale and alpha.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.modifiers.Modifier;

import java.util.List;

/**
 * 粒子雨
 **/
public class Particle {
    public float x;
    public float y;
    public float accelX;
    public float accelY;
    public float scale = 1.0F;
    public int alpha = 255;
    public float initialAngle = 0.0F;
    public float angularSpeed = 0.0F;
    public float velX = 0.0F;
    public float velY = 0.0F;
    protected long startTime;
    private float baseX;
    private float baseY;
    private int halfWidth;
    private int halfHeight;
    private List<Modifier> modifiers;
    private long lifetime;
    protected Bitmap bitmap;
    private float angle;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    protected Particle() {
    }

    public Particle(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public void reset() {
        scale = 1.0F;
        alpha = 255;
    }

    /**
     * The bitmap must already be set. The base is the top-left corner, so the center lands on (x,
     * y); for example, a 40 by 30 bitmap at (100, 100) gets base (80, 85).
     */
    public void place(long lifetime, float x, float y) {
        this.halfWidth = bitmap.getWidth() / 2;
        this.halfHeight = bitmap.getHeight() / 2;
        this.baseX = x - (float) this.halfWidth;
        this.baseY = y - (float) this.halfHeight;
        this.x = this.baseX;
        this.y = this.baseY;
        this.lifetime = lifetime;
    }

    public boolean update(long gameTime) {
        long timeLived = gameTime - this.startTime;
        // Returning false tells the caller the particle has outlived its lifetime; its position is
        // left unchanged.
        if (timeLived > this.lifetime) {
            return false;
        } else {
            // Uses elapsed milliseconds: position = base + v*t + a*t*t. Example: velX 0.1 and
            // accelX 0.0001 at t = 100 give base + 10 + 1.
            this.x = this.baseX + this.velX * (float) timeLived + this.accelX * (float) timeLived * (float) timeLived;
            this.y = this.baseY + this.velY * (float) timeLived + this.accelY * (float) timeLived * (float) timeLived;
            // Matrix rotation is in degrees, so dividing by 1000 makes angularSpeed degrees per
            // second.
            this.angle = this.initialAngle + (float) timeLived * this.angularSpeed / 1000.0F;
            for (int i = 0; i < this.modifiers.size(); ++i) {
                modifiers.get(i).apply(this, timeLived);
            }

            return true;
        }
    }

    public void draw(Canvas canvas) {
        this.matrix.reset();
        // Rotation and scale pivot on the bitmap center in bitmap coordinates, and the final
        // translate then moves it to (x, y).
        this.matrix.postRotate(this.angle, (float) this.halfWidth, (float) this.halfHeight);
        this.matrix.postScale(this.scale, this.scale, (float) this.halfWidth, (float) this.halfHeight);
        this.matrix.postTranslate(this.x, this.y);
        this.paint.setAlpha(this.alpha);
        canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
    }

    public Particle withStartAndModifiers(long startTime, List<Modifier> modifiers) {
        this.startTime = startTime;
        this.modifiers = modifiers;
        return this;
    }
}
