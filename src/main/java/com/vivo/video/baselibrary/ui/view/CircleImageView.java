/*
 * Draws three layers on a circle that fits the view: an optional fill disc, then the image clipped
 * to a circle shrunk by the border width, then a stroked ring over the band outside that clip. The
 * setters only store paint state and invalidate.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its image in a circle, cropped to fill it, with an optional border
 * ring and a fill behind the image.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A fill color of 0 (fully transparent) also means "no fill", and onDraw checks for it
        // before drawing the disc.
        fillPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Border width in pixels; 0 draws no border. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCircleBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side: a 100x60 view gives center (50, 30) and radius 30.
        float radius = Math.min(cx, cy);
        if (fillPaint.getColor() != 0) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        clip.reset();
        // Shrinking the clip leaves a band for the ring: radius 30 with border 4 clips the image
        // to radius 26.
        clip.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centered on its path, so radius minus half the width fills the band
            // exactly: radius 30 and width 4 draw at 28, covering 26 to 30.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
