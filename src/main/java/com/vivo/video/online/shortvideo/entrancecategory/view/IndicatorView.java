/*
 * A row of equally sized dot views, one per page, built with the normal drawable and a left margin
 * on each. setCurrentIndex moves the selected drawable from the dot recorded in selectedIndex to
 * the new one.
 */
package com.vivo.video.online.shortvideo.entrancecategory.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;

public class IndicatorView extends LinearLayout {

    private Context context;
    private View [] indicators;
    /**
     * Starts at 0, so the first valid setCurrentIndex call resets dot 0 to normal before marking
     * the new dot.
     */
    private int selectedIndex;
    private int selectedDrawable;
    private int normalDrawable;
    private int marginLeft;

    private int count;

    public IndicatorView(Context context, int width, int height, int selectedDrawable, int normalDrawable, int marginLeft, int count) {
        super(context);
        this.context = context;
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
        this.marginLeft = marginLeft;
        this.count = count;
        createIndicators(width, height);
    }

    private void createIndicators(int width, int height) {
        // Clearing old children keeps the child views in step with the newly allocated indicators
        // array.
        removeAllViews();
        indicators = new View [count];
        for (int index = 0, count = this.count; index < count; index++) {
            indicators[index] = new View(context);
            indicators[index].setBackground(ResourceUtils.getDrawableFromResource(normalDrawable));

            LayoutParams lp = new LayoutParams(width, height);
            lp.setMargins(marginLeft, 0, 0, 0);
            addView(indicators[index], lp);
        }
    }

    /**
     * Out-of-range indices are ignored. With count 3, index -1 or 3 changes nothing, and with
     * count 0 every index is ignored.
     */
    public void setCurrentIndex(int index) {
        if (index < 0 || index > indicators.length - 1) {
            return;
        }
        indicators[selectedIndex].setBackground(ResourceUtils.getDrawableFromResource(normalDrawable));
        indicators[index].setBackground(ResourceUtils.getDrawableFromResource(selectedDrawable));
        this.selectedIndex = index;
    }

}
