/*
 * Lays out keyword strings as TextViews in a two-column grid. setData inflates at most ten views,
 * always an even number of them. onMeasure gives each child half the width minus one gap, and
 * onLayout places the children in pairs, moving down one row after each odd-indexed child. The gap
 * is 8dp converted to pixels, stored statically and shared by every instance.
 */
package com.vivo.video.online.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;

import java.util.List;

public class EvenView extends ViewGroup implements View.OnClickListener {

    /**
     * Shared by all instances; -1 marks it as not yet computed, so the dp conversion runs only for
     * the first view constructed.
     */
    private static int spacing = -1;

    private List<String> data;

    public EvenView(Context context) {
        this(context, null);
    }

    public EvenView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EvenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing(context);
    }

    private void initSpacing(Context context) {
        if (spacing == -1) {
            spacing = ResourceUtils.dpToPx(8.0F);
        }
    }

    /**
     * A null or empty list returns early and leaves the current children in place. Otherwise the
     * count is capped at ten and rounded down to even: 12 keys give 10 views, 7 give 6, and a
     * single key gives none, though data is still replaced.
     */
    public void setData(List<String> keys) {
        if (keys == null || keys.size() == 0) {
            return;
        }

        int size = keys.size();
        int count;
        if (size > 10) {
            count = 10;
        } else {
            count = size % 2 == 0 ? size : size - 1;
        }

        this.data = keys;
        removeAllViews();

        for (int i = 0; i < count; i++) {
            TextView view = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.online_search_recommend_key_view, null);
            view.setText(keys.get(i));
            view.setOnClickListener(this);
            addView(view);
        }
        this.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int lineW = 0;
        int lineH = 0;
        int spaceW = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int viewH = view.getMeasuredHeight();
            int viewW = view.getMeasuredWidth();

            // Even-indexed children start at x 0, and odd-indexed ones start after the previous
            // child's width plus spacing. With a 1000px width and 24px spacing each child is 488px
            // wide, so a pair sits at 0-488 and 512-1000.
            int left = lineW + spaceW;
            int right = left + viewW;
            int top = lineH;
            int bottom = top + viewH;
            view.layout(left, top, right, bottom);

            // The y position advances only after the second child of a pair, by that child's
            // height plus spacing.
            if (i % 2 == 1) {
                lineW = 0;
                spaceW = 0;
                lineH += viewH + spacing;
            } else {
                lineW += viewW;
                spaceW = spacing;
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        int maxH = 0;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            LayoutParams lp = view.getLayoutParams();
            // The child's width is set before measuring so measureChild gives it an exact
            // half-width; the height total adds every child's height plus spacing.
            lp.width = (maxW - spacing) / 2;
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            maxH += view.getMeasuredHeight() + spacing;

        }
        this.setMeasuredDimension(maxW, maxH);
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (data != null && index < data.size()) {
        }
    }
}
