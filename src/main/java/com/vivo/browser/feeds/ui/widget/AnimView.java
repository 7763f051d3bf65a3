package com.vivo.browser.feeds.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.vivo.browser.feeds.channel.ChannelItem;

/**
 * The footer of a horizontally pulled list ("pull left for more"): a rounded block whose left
 * edge bulges out in a Bezier curve while the list is pulled past its end. The bulge is the
 * part of the view's width beyond pullWidth; startBezierBack lets the bulge spring back.
 */
public class AnimView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bgColor = 0xfff5f5f5;
    private float bgRadius;
    private int pullWidth;
    private long bezierBackDur = 350L;
    private float backFraction = 1f;
    private ValueAnimator backAnimator;
    private ChannelItem channelItem;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
    }

    public void setBgColor(int color) {
        bgColor = color;
        paint.setColor(color);
        invalidate();
    }

    public void setBgRadius(float radius) {
        bgRadius = radius;
        invalidate();
    }

    /** Width of the block without bulge, in pixels. */
    public void setPullWidth(int width) {
        pullWidth = width;
        invalidate();
    }

    public void setBezierBackDur(long durationMs) {
        bezierBackDur = durationMs;
    }

    /** The channel whose "more" page this footer leads to. */
    public void setChannelItem(ChannelItem item) {
        channelItem = item;
    }

    public ChannelItem getChannelItem() {
        return channelItem;
    }

    /** Lets the bulge flatten back to the block's edge. */
    public void startBezierBack() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofFloat(1f, 0f);
        backAnimator.setDuration(bezierBackDur);
        backAnimator.setInterpolator(new DecelerateInterpolator());
        backAnimator.addUpdateListener(a -> {
            backFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        backAnimator.start();
    }

    @Override
    public void requestLayout() {
        // A new pull distance means a fresh bulge.
        if (backAnimator == null || !backAnimator.isRunning()) {
            backFraction = 1f;
        }
        super.requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float blockLeft = Math.max(0, w - Math.max(pullWidth, 0));
        float bulge = blockLeft * backFraction;
        float r = Math.min(bgRadius, Math.min(h / 2f, (w - blockLeft) / 2f));
        path.reset();
        path.moveTo(w, 0);
        path.lineTo(blockLeft + r, 0);
        path.quadTo(blockLeft, 0, blockLeft, r);
        // the bulge: a curve out to the left of the block and back
        path.quadTo(blockLeft - bulge * 2, h / 2f, blockLeft, h - r);
        path.quadTo(blockLeft, h, blockLeft + r, h);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
