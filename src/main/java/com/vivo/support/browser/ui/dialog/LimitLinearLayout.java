/*
 * A LinearLayout that caps both its measured height and its measured width at two thirds of
 * DialogUtils.getScreenSize. The cap is computed when the first instance is constructed and then
 * shared by every instance through a static field. onMeasure replaces any incoming spec whose size
 * is above the cap with an AT_MOST spec at the cap, then measures as usual.
 */
package com.vivo.support.browser.ui.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vivo.android.base.log.LogUtils2;

class LimitLinearLayout extends LinearLayout {

    private static Integer maxHeight = null;

    public LimitLinearLayout(Context context) {
        super(context);
        initMaxHeight(context);
    }

    public LimitLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight(context);
    }

    public LimitLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight(context);
    }

    private void initMaxHeight(Context context){
        if(maxHeight == null){
            // The multiplication runs before the division, so only the final remainder is dropped.
            // Example: 1000 gives 2000 / 3 = 666.
            maxHeight = DialogUtils.getScreenSize(context) * 2/3;
            LogUtils2.info("LimitHeightLinearLayout", "max height:" + maxHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightLimit = heightMeasureSpec;

        // A size at or below the cap keeps its original spec and mode. A larger size, even in an
        // UNSPECIFIED spec, becomes AT_MOST at the cap.
        if(measuredHeight > maxHeight){
            heightLimit = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        int widthLimit = widthMeasureSpec;
        // The width is compared with the same cap as the height.
        if(measuredWidth > maxHeight){
            widthLimit = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthLimit,heightLimit);
    }
}
