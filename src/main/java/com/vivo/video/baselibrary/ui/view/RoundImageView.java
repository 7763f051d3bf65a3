/*
 * Each draw clips the image to a rounded rectangle the size of the view, with 4 dp corners. While
 * displayBorder is set, it then strokes a 2 dp border of a fixed color along the edge. The radius
 * and stroke width are fixed at construction from the screen density.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image with round corners, and a border drawn around it while it is marked (the video that
 * plays).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean displayBorder;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes in dp are multiplied by the density: at density 3 the corners are 12 px and the
        // stroke 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFFE5332A);
    }

    public void setDisplayBorder(boolean display) {
        displayBorder = display;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is restored before the border is drawn, so the clip doesn't cut the stroke.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (displayBorder) {
            // A stroke is centered on its path, so insetting by half its width keeps the whole
            // border inside the view; a 6 px stroke is inset 3 px.
            float inset = borderPaint.getStrokeWidth() / 2;
            bounds.inset(inset, inset);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
