/*
 * Clips drawing to a rounded rectangle the size of the canvas, with all four corners set at
 * construction from a dimension resource. The clip is applied in onDraw after this view's own
 * drawing, so it limits what is drawn afterward, such as the children. The path is cached and
 * rebuilt when the canvas size changes.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.browser.feeds.R;

public class RoundRelativeLayout extends RelativeLayout {
    private RectF bounds;
    private Path roundPath;
    private int cornerRadius;
    private Paint paint;
    private float[] radii;

    public RoundRelativeLayout(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight values, an x and a y radius for each corner, in the order Path.addRoundRect reads
        // them: top-left, top-right, bottom-right, bottom-left.
        this.radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        this.initRoundCorners(context);
    }

    private void initRoundCorners(Context context) {
        this.cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.image_round_corner_radius_six);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(0);
        // A ViewGroup otherwise skips onDraw, and the clip would never be applied.
        this.setWillNotDraw(false);
        this.setCornerRadii((float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is built on first draw from that canvas's size and rebuilt when that size changes.
        if (this.roundPath == null || this.bounds == null || this.bounds.width() != canvas.getWidth() || this.bounds.height() != canvas.getHeight()) {
            this.bounds = new RectF(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight());
            this.roundPath = new Path();
            this.roundPath.reset();
            this.roundPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW);
        }

        // Clipping after super.onDraw leaves this view's own drawing unclipped but limits
        // everything drawn on the canvas afterward.
        canvas.clipPath(this.roundPath);
    }

    private void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radii[0] = topLeft;
        this.radii[1] = topLeft;
        this.radii[2] = topRight;
        this.radii[3] = topRight;
        this.radii[4] = bottomRight;
        this.radii[5] = bottomRight;
        this.radii[6] = bottomLeft;
        this.radii[7] = bottomLeft;
    }

    public void setRoundCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        this.invalidate();
    }
}
