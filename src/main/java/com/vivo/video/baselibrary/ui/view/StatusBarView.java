package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.utils.StatusBarUtils;

/**
 * A bar as tall as the system status bar, put at the top of pages that draw under it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a gray bar behind the status bar icons, or leaves the bar transparent. */
    public void setShowGrayBar(boolean showGrayBar) {
        setBackgroundColor(showGrayBar ? Color.GRAY : Color.TRANSPARENT);
    }

    /** The color drawn behind the status bar icons. */
    public void setStatusBarColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtils.getStatusBarHeight());
    }
}
