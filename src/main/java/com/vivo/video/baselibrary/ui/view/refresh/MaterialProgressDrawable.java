package com.vivo.video.baselibrary.ui.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc that shows loading: an arc of the circle (between the start and end trim) in
 * the first scheme colour, turning while started.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    private static final long ROTATION_DURATION = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final View parent;
    private final ValueAnimator animator;
    private int width;
    private int height;
    private float strokeWidth = 3f;
    private float startTrim;
    private float endTrim = 0.8f;
    private float rotation;
    private float arrowScale = 1f;
    private boolean showArrow;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        width = height = (int) (40 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth * density);
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(ROTATION_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    /**
     * Turns the still spinner by a share of a full turn (0 to 1), so it follows a pull; the
     * running animation sets its own rotation.
     */
    public void setProgressRotation(float rotation) {
        this.rotation = rotation * 360f;
        invalidateSelf();
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    /**
     * Size of the drawable and of the circle: width and height in pixels, the circle's radius and
     * stroke width in dp; the arrow sizes only matter while the arrow shows.
     */
    public void setSizeParameters(int width, int height, double centerRadius, double strokeWidth,
                                  float arrowWidth, float arrowHeight) {
        float density = parent.getResources().getDisplayMetrics().density;
        this.width = width;
        this.height = height;
        this.strokeWidth = (float) strokeWidth;
        paint.setStrokeWidth((float) strokeWidth * density);
        float inset = (float) (Math.min(width, height) / 2f - centerRadius * density);
        arcBounds.set(inset, inset, width - inset, height - inset);
    }

    public void setArrowScale(float scale) {
        arrowScale = scale;
    }

    public void showArrow(boolean show) {
        showArrow = show;
    }

    public void setStartEndTrim(float start, float end) {
        startTrim = start;
        endTrim = end;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (arcBounds.isEmpty()) {
            float inset = paint.getStrokeWidth();
            arcBounds.set(inset, inset, width - inset, height - inset);
        }
        float sweep = (endTrim - startTrim) * 360f;
        canvas.drawArc(arcBounds, rotation + startTrim * 360f - 90f, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        rotation = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isAnimating() {
        return animator.isStarted();
    }
}
