/*
 * Draws one dot per page in a row, using the selected paint for the dot at index current and the
 * unselected paint for the rest. setTotal sets the count and triggers a re-measure. setCurrent
 * chooses the highlighted dot and redraws.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class VpIndicator extends View {

    Paint selectedPaint = new Paint();
    Paint unselectedPaint = new Paint();

    public static final int DOT_RADIUS = ResourceUtils.dpToPx(2.5f);

    private int dotSpacing;
    private int current;
    private int total;

    public VpIndicator(Context context) {
        this(context, null);
    }

    public VpIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(ResourceUtils.getColor(R.color.lib_theme_color));  //the dot of selected's color
        unselectedPaint.setColor(0x88FFFFFF); //the dot of unselected's color
        dotSpacing = ResourceUtils.dpToPx(2.5f);  //the gap between dots

        unselectedPaint.setAntiAlias(true);
    }

    public void setColors(int selectedColor, int unselectedColor) {
        selectedPaint.setColor(selectedColor);
        unselectedPaint.setColor(unselectedColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (total != 0) {
            // Each dot takes its diameter plus one gap, including a trailing gap after the last
            // dot. For example, with DOT_RADIUS and dotSpacing both 5 px and total 3, the view is
            // 45 by 10 px. With total 0, the size computed by super is kept.
            setMeasuredDimension(total * (DOT_RADIUS * 2 + dotSpacing), DOT_RADIUS * 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        for (int i = 0; i < total; i++) {
            // Dot i is centered at (2r + gap) * i + r. With the numbers above, the centers fall at
            // x = 5, 20 and 35, and vertically at half the measured height.
            canvas.drawCircle((DOT_RADIUS * 2 + dotSpacing) * i + DOT_RADIUS, height / 2.0F, DOT_RADIUS,
                    i == current ? selectedPaint : unselectedPaint);
        }
    }

    public void setTotal(int count) {
        total = count;
        // requestLayout is posted to the view's message queue rather than called directly, so the
        // new width is applied on a later pass.
        post(VpIndicator.this::requestLayout);
    }

    public int getCount() {
        return total;
    }

    public void setCurrent(int current) {
        // Wraps by total: with total 4, setCurrent(5) highlights dot 1. A negative value stays
        // negative and matches no dot. setTotal must first be called with a nonzero count, because
        // % by zero throws ArithmeticException.
        this.current = current % total;
        invalidate();
    }
}
