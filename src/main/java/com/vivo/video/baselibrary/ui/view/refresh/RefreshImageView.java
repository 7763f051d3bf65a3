/*
 * View that paints a growing translucent circle from its center. Each onDraw paints the circle at
 * currentRadius, enlarges the radius by ringStep and calls invalidate, so frames keep coming while
 * the view is drawn. Layout sets ringStep to one fifteenth of the view's diagonal.
 */
package com.vivo.video.baselibrary.ui.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.R;

public class RefreshImageView extends View {

    private int spreadAlpha = 13; //水波透明度
    private float centerX;
    private float centerY;
    private Paint paint;
    private int ringStep = 5; // ring step
    private double maxRadius = 80; // max radius
    private int currentRadius = 0; //当前圆半径

    public RefreshImageView(Context context) {
        this(context, null);
    }

    public RefreshImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.refresh_header_spread_color));
        paint.setAlpha(spreadAlpha);
        paint.setAntiAlias(true);
        currentRadius = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a width of 301 gives a centerX of 150.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // calculate diagonal length, used as final radius of spread ring
        maxRadius = Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
        // Example: a 300 x 400 view has a 500 px diagonal and a 33 px step, so the radius passes
        // maxRadius after 16 frames.
        ringStep = (int) (maxRadius / 15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画扩散的圆
        canvas.drawCircle(centerX, centerY, currentRadius, paint);
        currentRadius += ringStep;


        // Requesting another draw from inside onDraw keeps the circle expanding frame after frame.
        invalidate();
    }
}
