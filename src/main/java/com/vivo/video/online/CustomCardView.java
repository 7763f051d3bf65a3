/*
 * A CardView whose height follows its measured width at a 16:9 ratio: the width is measured
 * normally, then the height is replaced whatever the height spec asked for.
 */
package com.vivo.video.online;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class CustomCardView extends CardView {

    public CustomCardView(@NonNull Context context) {
        super(context);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        // Integer arithmetic runs before Math.round, so the fraction is dropped: a measured width
        // of 1080 gives 9720 / 16 = 607.
        int height = Math.round(measuredWidth * 9 / 16);
        this.setMeasuredDimension(measuredWidth, height);
    }
}
