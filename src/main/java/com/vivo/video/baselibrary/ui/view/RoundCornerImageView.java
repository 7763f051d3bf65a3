/*
 * Clips the drawn image to a rectangle with rounded corners of a fixed 12-pixel radius. It builds
 * a Path on the first draw with room for the corners and clips the canvas with it before ImageView
 * draws. The cached path is cleared whenever layout reports a change.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * In pixels, not scaled by density; a cached path keeps the old radius until a layout change
     * clears it.
     */
    float cornerRadius = 12.0F;
    float width;
    float height;
    private Path clipPath;
    /**
     * Adds the anti-alias flag to every paint drawn through the canvas.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayerType(context, attrs);
    }

    public RoundCornerImageView(Context context) {
        this(context, null);
        initLayerType(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initLayerType(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is true for a size or position change, so the next draw rebuilds the path for
        // the new bounds.
        if (changed) {
            clipPath = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        width = getWidth();
        height = getHeight();

        // With radius 12, a 10-pixel-wide view or one exactly 12 high is drawn unclipped.
        if (width < cornerRadius || height <= cornerRadius) {
            // 在初始化的时候会出现小于圆角半径的情况
        } else {
            // The path is built from the first size big enough. A layout change clears it so it is
            // rebuilt.
            if (clipPath == null) {
                clipPath = new Path();
                // For a 100 by 50 view: a straight top edge from (12,0) to (88,0), then a
                // quadratic curve to (100,12) with the corner (100,0) as control point, and so on
                // around all four corners.
                clipPath.moveTo(cornerRadius, 0);
                clipPath.lineTo(width - cornerRadius, 0);
                clipPath.quadTo(width, 0, width, cornerRadius);
                clipPath.lineTo(width, height - cornerRadius);
                clipPath.quadTo(width, height, width - cornerRadius, height);
                clipPath.lineTo(cornerRadius, height);
                clipPath.quadTo(0, height, 0, height - cornerRadius);
                clipPath.lineTo(0, cornerRadius);
                clipPath.quadTo(0, 0, cornerRadius, 0);
            }

            // Both are set before super.onDraw so the image is drawn inside the clip.
            canvas.setDrawFilter(drawFilter);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    private void initLayerType(Context context, AttributeSet attrs) {
        // 4.3 以下使用软件层绘制
        if (Build.VERSION.SDK_INT < 18) {
            // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
            // a software layer keeps the clip working.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
