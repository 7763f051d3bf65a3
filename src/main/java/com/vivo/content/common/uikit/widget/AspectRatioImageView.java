/*
 * ImageView that can size itself to a fixed width-to-height ratio and draw a rounded outline
 * behind its image. Ratio, stroke color, width and corner radius come from XML attributes or
 * setters, and onMeasure turns the ratio into exact specs. Setting a drawable converts it once to
 * a Bitmap, which only gates the outline: applyStroke configures strokePaint, and onDraw paints
 * the rounded path before the image. With the MATRIX scale type, each new frame rescales the
 * drawable to cover the view from its top-left corner.
 */
package com.vivo.content.common.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.support.browser.utils.ImageUtils;

public class AspectRatioImageView extends ImageView {

    /**
     * Both stay 0 until set; a ratio is used only when both values are positive.
     */
    private int ratioWidth, ratioHeight;
    private int strokeWidth = 1;
    private int defaultStrokeColor = 0xffe2e2e2;
    private int strokeColor;
    private Bitmap bitmap;
    private final Paint strokePaint = new Paint();
    private final RectF strokeRect = new RectF();
    private float strokeRadius = 0;
    private float radii[] = {0, 0, 0, 0, 0, 0, 0, 0};
    private boolean needStroke = true;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    /**
     * A zero in either value is ignored and keeps the old ratio. Layout is requested only on a
     * change, so calling setRatio(16, 9) twice triggers one requestLayout.
     */
    public void setRatio(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        final boolean changed = ratioWidth != width || ratioHeight != height;
        ratioWidth = width;
        ratioHeight = height;
        if (changed) {
            requestLayout();
        }
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    /**
     * 设置圆角
     *
     * @param topLeft     左上
     * @param topRight    右上
     * @param bottomRight 右下
     * @param bottomLeft  左下
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Path.addRoundRect reads these eight values as x and y radius pairs per corner, clockwise
        // from top-left, so each corner gets equal x and y radii. Nothing is redrawn here.
        radii[0] = topLeft;
        radii[1] = topLeft;
        radii[2] = topRight;
        radii[3] = topRight;
        radii[4] = bottomRight;
        radii[5] = bottomRight;
        radii[6] = bottomLeft;
        radii[7] = bottomLeft;
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.AspectRatioImageView, 0, 0);
            try {
                ratioWidth = a.getInteger(R.styleable.AspectRatioImageView_ratioWidth, 0);
                ratioHeight = a.getInteger(R.styleable.AspectRatioImageView_ratioHeight, 0);
                strokeColor = a.getColor(R.styleable.AspectRatioImageView_aStrokeColor, defaultStrokeColor);
                // When attributes are present, the XML default of 0 replaces the field's initial
                // 1; the one-argument constructor keeps 1 and a stroke color of 0.
                strokeWidth = a.getInteger(R.styleable.AspectRatioImageView_aStrokeWidth, 0);
                strokeRadius = a.getDimensionPixelSize(R.styleable.AspectRatioImageView_aStrokeRadius, 0);
                setRadii(strokeRadius, strokeRadius, strokeRadius, strokeRadius);
            } finally {
                a.recycle();
            }
        }
    }

    private boolean hasRatio() {
        return ratioWidth > 0 && ratioHeight > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasRatio()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width, height;
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED sets no bound, so the maximum is taken as Integer.MAX_VALUE.
        int width_max = (wSpecMode == MeasureSpec.UNSPECIFIED)
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height_max = (hSpecMode == MeasureSpec.UNSPECIFIED)
                ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
        if (hSpecMode == MeasureSpec.EXACTLY && wSpecMode == MeasureSpec.EXACTLY) {
            width = width_max;
            height = height_max;
        } else if (hSpecMode == MeasureSpec.EXACTLY) {
            height = height_max;
            width = height * ratioWidth / ratioHeight;
        } else if (wSpecMode == MeasureSpec.EXACTLY) {
            width = width_max;
            height = width * ratioHeight / ratioWidth;
        } else {
            // Neither side is exact. This compares width_max with the width that height_max
            // implies. If width_max is smaller, height takes its maximum and width follows the
            // ratio; otherwise width takes its maximum and height follows.
            if (width_max < (height_max * ratioWidth / ratioHeight)) {
                height = height_max;
                width = height_max * ratioWidth / ratioHeight;
            } else {
                width = width_max;
                height = width_max * ratioHeight / ratioWidth;
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        loadBitmap();
    }

    private void loadBitmap() {
        // Converted only once, so later drawables leave the first bitmap in place; the bitmap
        // matters only as a non-null check.
        if (bitmap == null) {
            bitmap = ImageUtils.drawableToBitmap(getDrawable());
        }
        applyStroke();
    }

    private void applyStroke() {
        // There is no outline setup without a bitmap, with a zero radius, or while
        // SkinModeUtils.isNightModeLocked() returns true.
        if (bitmap == null || strokeRadius <= 0 || SkinModeUtils.isNightModeLocked()) {
            return;
        }
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // When needStroke is true, only the border is drawn; when false, the rounded shape is
        // filled behind the image.
        Paint.Style paintStyle = needStroke ? Paint.Style.STROKE : Paint.Style.FILL;
        strokePaint.setStyle(paintStyle);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // Insets by half the stroke width so the stroke stays inside the view; width 2 on a 100x60
        // view gives (1, 1, 99, 59). Uses the size at call time, which is 0 before layout.
        strokeRect.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f);
        invalidate();
    }

    public void setNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
        applyStroke();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        applyStroke();
    }

    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is drawn, not used to clip. Its rect is recomputed for the current size, and
        // drawing it before super.onDraw puts the image on top.
        if (bitmap != null && strokeRadius > 0) {
            clipPath.reset();
            clipRect.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f);
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
            canvas.drawPath(clipPath, strokePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only the MATRIX scale type needs this custom matrix; ImageView sets up the others
        // itself.
        if (getScaleType() == ScaleType.MATRIX) {
            updateImageMatrix();
        }
        return changed;
    }

    private void updateImageMatrix() {
        if (getDrawable() == null) {
            return;
        }
        Matrix m = getImageMatrix();
        float scale;
        float dx = 0, dy = 0;
        float deltaHeight = getDrawable().getIntrinsicHeight();
        float deltaWidth = getDrawable().getIntrinsicWidth();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Picks the scale that covers the view. For example, a 200x100 drawable in a 100x100 view
        // compares 20000 > 10000 and takes 100 / 100 = 1. The height fits, and the extra width
        // runs off the right edge, since the pivot is (0, 0).
        if (deltaWidth * viewHeight > viewWidth * deltaHeight) {
            scale = viewHeight / deltaHeight;
        } else {
            scale = viewWidth / deltaWidth;
        }
        m.setScale(scale, scale, dx, dy);
        setImageMatrix(m);
    }

}
