/*
 * Measuring, layout and countFitting walk the children in the same order with the same rule. A
 * child's width includes its horizontal margins, and GONE children are skipped. A new row starts
 * only when the child would pass the content width and the row already holds something, so a child
 * wider than the row still gets a row of its own. onMeasure records the row count and adds up each
 * row's tallest child; onLayout places children using the measured sizes.
 */
package com.vivo.video.baselibrary.ui.view.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when the next child doesn't fit.
 * {@link #getLineNum} tells how many rows the last layout took.
 */
public class FlowLayout extends ViewGroup {

    private int lineNum;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLineNum() {
        return lineNum;
    }

    /** How many children the first maxLines rows hold at the given width. */
    protected int countFitting(int width, int maxLines) {
        // Rows are counted from 1. With width 100, maxLines 2 and children 60, 50, 30, 70 wide: 60
        // fills row one, 50 opens row two, 30 fits beside it at 80, and 70 would open row three,
        // so the result is 3.
        int lines = 1;
        int x = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth() + margins(child)[0];
            if (x + w > width && x > 0) {
                lines++;
                x = 0;
            }
            if (lines > maxLines) {
                break;
            }
            x += w;
            count++;
        }
        return count;
    }

    private static int[] margins(View child) {
        LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            // Entries 0 and 1 are the horizontal and vertical margin sums; entries 2 and 3 are the
            // left and top offsets used for placement.
            return new int[]{m.leftMargin + m.rightMargin, m.topMargin + m.bottomMargin, m.leftMargin, m.topMargin};
        }
        // A child without MarginLayoutParams counts as having no margins.
        return new int[]{0, 0, 0, 0};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width available to children is the spec size minus the padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int[] m = margins(child);
            int w = child.getMeasuredWidth() + m[0];
            int h = child.getMeasuredHeight() + m[1];
            // lines == 0 makes the first visible child open row one. Each new row adds the
            // finished row's height to the total.
            if (lines == 0 || (x + w > width && x > 0)) {
                height += lineHeight;
                lines++;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row's height is added after the loop. With no visible children, lines stays 0
        // and the height is 0.
        height += lineHeight;
        lineNum = lines;
        // The width always takes the spec size, even under WRAP_CONTENT; only the height is
        // resolved against its spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int[] m = margins(child);
            int w = child.getMeasuredWidth() + m[0];
            // Uses the same wrap rule as onMeasure, so children land in the rows that were counted
            // when the width matches the measured one.
            if (x + w > width && x > 0) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // The left and top margins offset the child inside its slot, while the right and
            // bottom margins are already part of w and the row height.
            int left = getPaddingLeft() + x + m[2];
            int top = y + m[3];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + m[1]);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
