/*
 * Draws the crop mask over the avatar image: a translucent dark layer over the whole view with a
 * transparent circle cut out of its center, then a thin outline around that circle. The radius
 * comes from the clip_image_radius dimension, the same one ClipZoomImageView uses for its crop
 * area, so the hole lines up with what is cut out.
 */
package com.vivo.news.mine.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.mine.R;

/**
 * 剪切屏边框视图
 *
 */
public class ClipImageBorderView extends View {
    /**
     * 边框颜色
     */
    private int borderColor = ResourceUtils.getColor(R.color.white);
    /**
     * 边框宽度
     */
    private int borderWidth = 1;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * Circle radius in pixels, shared with the crop logic through the same dimension resource.
     */
    private int radius;
    private Rect rect;
    private RectF rectF;
    private Xfermode xfermode;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
        radius = getResources().getDimensionPixelOffset(R.dimen.clip_image_radius);

        // DST_OUT erases destination pixels wherever the source is drawn, so the circle drawn with
        // it punches a hole in the dark fill.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are cached once they are non-empty; a zero-size first pass leaves rectF empty, so
        // the next draw tries again.
        if (rectF == null || rectF.isEmpty()) {
            rect = new Rect(0, 0, getWidth(), getHeight());
            rectF = new RectF(rect);
        }
        // The offscreen layer confines the DST_OUT erase to the mask itself; without it the hole
        // would also clear whatever lies beneath this view.
        int sc = canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);

        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);

        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2, radius, paint);

        canvas.restoreToCount(sc);
        // Cleared before the outline is drawn, otherwise the stroke would erase a ring instead of
        // painting it.
        paint.setXfermode(null);

        paint.setColor(borderColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2, radius, paint);
    }

    public void setHorizontalPadding(int padding) {
    }
}
