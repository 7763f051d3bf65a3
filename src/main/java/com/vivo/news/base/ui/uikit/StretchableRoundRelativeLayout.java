/*
 * Clips the canvas to a rounded rectangle whose four corners all use the rl_radius attribute
 * value. The radius is read once at construction into cornerRadii. onDraw builds the path on its
 * first call and rebuilds it only when the width or height changes, reusing contentRect.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.news.base.R;

public class StretchableRoundRelativeLayout  extends  RelativeLayout{

    private int radius = 0;

    /**
     * Built while radius is still 0, so it holds zeros until initAttributes calls setCornerRadii.
     */
    private float [] cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

    public StretchableRoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public StretchableRoundRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public StretchableRoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StretchableRoundRelativeLayout, 0, 0);
            try {
                // Without attrs or the attribute, radius stays 0 and the clip is a plain
                // rectangle.
                radius = a.getDimensionPixelOffset(R.styleable.StretchableRoundRelativeLayout_rl_radius, 0);
            } finally {
                a.recycle();
            }
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);

        setCornerRadii(radius, radius, radius, radius);
    }

    private Paint paint;
    private Path clipPath;
    private RectF contentRect;
    private int lastWidth, lastHeight;

    // 按圆角路径裁剪画布，尺寸变化时重建路径
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On the first draw both are null, so the path is created from the current size.
        if(clipPath == null || contentRect == null) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            contentRect = new RectF(0, 0, lastWidth, lastHeight);
            clipPath = new Path();
            clipPath.reset();
            clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CCW);
        } else if (lastWidth != getWidth() || lastHeight != getHeight()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            contentRect.right = lastWidth;
            contentRect.bottom = lastHeight;
            clipPath.reset();
            clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CCW);
        }
        // The clip is applied after super.onDraw, so it does not touch what that call drew; it
        // stays on the canvas for the rest of this draw pass.
        canvas.clipPath(clipPath);
    }

    /**
     * Fills the x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;
    }
}
