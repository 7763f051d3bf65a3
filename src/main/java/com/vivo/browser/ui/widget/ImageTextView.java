/*
 * Draws an optional drawable after TextView's own drawing, overlapping the top-right corner of the
 * text like a badge. The position assumes single-line text centred both ways in the view.
 * setDrawable must supply a drawable before setShowIcon(true), because onDraw uses it without a
 * check.
 */
package com.vivo.browser.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.browser.feeds.R;

/**
 * 文本后面嵌套一个图片
 */
public class ImageTextView extends TextView {
    private int iconWidth;
    private int iconHeight;
    private boolean showIcon = false;
    private Drawable icon;

    public ImageTextView(Context context) {
        super(context);
        initSize(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSize(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize(context);
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setDrawable(Drawable icon) {
        this.icon = icon;
    }

    private void initSize(Context context) {
        // Square fallback size, used for either side the drawable reports as zero or less.
        iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.tab_bar_red_point_tips_size);
        iconHeight = iconWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showIcon) {
            canvas.save();
            int curIconwidth = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : iconWidth;
            int curIconHeight = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : iconHeight;
            int paddingVer = getHeight();
            int fontHeight = (int) (getPaint().descent() - getPaint().ascent());
            int paddingHor = getWidth();
            int fontWidth = (int) getPaint().measureText(getText().toString());
            // Left edge and top of the text if it is centred; a width of 200 with text 100 wide
            // gives paddingX 50.
            int paddingX = (paddingHor - fontWidth) / 2;
            int paddingY = (paddingVer - fontHeight) / 2;
            // The icon starts two thirds of its width before the text's end and rises a third of
            // its height above the text's top; with a 30px icon, left = 50 + 100 - 20 = 130.
            // Adding getScrollX keeps it on the text when the view scrolls.
            float left = paddingX + fontWidth + getScrollX() - (curIconwidth * 2 / 3);
            float top = paddingY - curIconHeight / 3;
            icon.setBounds(0, 0, curIconwidth, curIconHeight);
            canvas.translate(left, top);
            icon.draw(canvas);
            canvas.restore();
        }
    }
}
