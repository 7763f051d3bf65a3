/*
 * Row of indicator dots, one plain View per item, where setSelectedIndex moves the selected
 * drawable from the previous dot to the new one.
 */
package com.vivo.video.online.search.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;

public class IndicatorView extends LinearLayout {
    /** 图标 */
    private View[] indicators;
    private int normalDrawable;
    private int selectedDrawable;
    private int itemMargin;

    private int count;
    private int currentIndex;
    private Context context;

    public IndicatorView(Context context, int width, int height, int selectedDw, int normalDw,
                         int margin, int count) {
        super(context);
        this.context = context;
        this.selectedDrawable = selectedDw;
        this.normalDrawable = normalDw;
        this.itemMargin = margin;
        this.count = count;
        createIndicators(width, height);
    }

    private void createIndicators(int width, int height) {
        removeAllViews();
        indicators = new View[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = new View(context);
            indicators[i].setBackground(ResourceUtils.getDrawableFromResource(normalDrawable));
            LayoutParams params = new LayoutParams(width, height);
            // Each dot, including the first, gets itemMargin on its left.
            params.setMargins(itemMargin, 0, 0, 0);
            addView(indicators[i], params);
        }
    }

    /**
     * 设置选中的角标
     */
    public void setSelectedIndex(int index) {
        // Indexes outside 0 to count-1 are ignored, so when there are fewer dots than items, later
        // items leave the highlighted dot unchanged.
        if (index < 0 || index > indicators.length - 1) {
            return;
        }

        // currentIndex starts at 0, so the first call resets dot 0 before highlighting the new
        // dot.
        indicators[currentIndex].setBackground(ResourceUtils.getDrawableFromResource(normalDrawable));
        indicators[index].setBackground(ResourceUtils.getDrawableFromResource(selectedDrawable));

        currentIndex = index;
    }
}
