/*
 * RelativeLayout that clips its background and children to a rectangle with some corners rounded.
 * roundMode picks the corners and cornerRadius their size, both read from attributes or set by
 * setters. draw rebuilds the clip path only when the size or radius changes, then clips the whole
 * draw to it.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.video.online.R;

public class RoundRectLayout extends RelativeLayout {
    /**
     * The initializer is replaced in the constructor by the roundMode attribute, whose default is
     * 0, meaning no clip.
     */
    private int roundMode = 1;
    private int cornerRadius;
    private Path clipPath;
    private int lastWidth;
    private int lastHeight;
    private int lastRadius;

    private void initView() {
        // A layout without a background would skip draw(), and with it the clip.
        setWillNotDraw(false);
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout, defStyleAttr, 0);
        if (typedArray != null) {
            roundMode = typedArray.getInteger(R.styleable.RoundRectLayout_roundMode, 0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRectLayout_radius, 0);
            typedArray.recycle();
        }
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void updateClipPath() {
        // The path is rebuilt only when width, height or radius differ from the last build.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius) {
            return;
        }

        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;

        clipPath.reset();
        // Radius pairs run top-left, top-right, bottom-right, bottom-left: 1 rounds all four
        // corners, 2 the left side, 3 the top, 4 the right and 5 the bottom. Any other nonzero
        // mode leaves the path empty, so the clip hides everything.
        switch (roundMode) {
            case 1:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 3:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 4:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case 5:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            // Saving before the clip and restoring after keeps the clip from reaching whatever the
            // parent draws next; the clip covers background and children because both are drawn
            // inside super.draw.
            int count = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }
}
