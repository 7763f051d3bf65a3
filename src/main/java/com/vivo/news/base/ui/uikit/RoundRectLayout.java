/*
 * Clips everything this layout draws, background and children included, to a rectangle whose
 * corners are rounded according to roundMode. The clip path is built lazily in draw and cached
 * until the size or the radius changes. The radius comes from the rrl_radius attribute or from
 * setCornerRadius. The constructor also sets a fixed background color resource, which replaces any
 * background given in XML.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.news.base.R;

public class RoundRectLayout extends RelativeLayout {

    // 圆角半径
    private float cornerRadius = 0;
    private Path clipPath;
    /**
     * Size and radius the cached clipPath was built for; all three start at zero.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private float lastRadius;
    // 圆角模式：0 无，1 四角，2 左边，3 上面，4 右边，5 下面
    private int roundMode = 1;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectLayout, 0, 0);
            try {
                cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundRectLayout_rrl_radius, 0);
            } finally {
                a.recycle();
            }
        }
        setBackgroundResource(R.color.black_alpha_10);
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(cornerRadius);
    }

    public void setRoundMode(int roundMode) {
        // The cache key leaves out the mode, so a new mode takes effect only when the size or
        // radius next changes.
        this.roundMode = roundMode;
    }

    public void setCornerRadius(float radius) {
        // Only stores the value; the next draw sees it differ from lastRadius and rebuilds the
        // path.
        cornerRadius = radius;
    }

    private void updateClipPath() {
        // Skips the rebuild when nothing in the cache key changed, so drawing each frame does not
        // rebuild the path.
        if(getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius)
            return;
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;
        clipPath.reset();

        // A mode outside 1 to 5 leaves the path empty after reset, and clipping to an empty path
        // hides all drawing.
        switch (roundMode) {
            case 1:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius,
                        cornerRadius, Path.Direction.CW);
                break;
            case 2:
                // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left;
                // the left mode rounds the first and last pairs, e.g. radius 12 gives
                // {12,12,0,0,0,0,12,12}.
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius, cornerRadius, 0,
                        0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 3:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 4:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0, 0, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case 5:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0, 0, 0,
                        0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            // Clipping in draw rather than onDraw covers the background as well; restoreToCount
            // drops the clip so it does not affect later drawing on the shared canvas.
            int save = canvas.save();

            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }
}
