/*
 * Lays the list's items out in a single row from left to right, with a fixed gap between them. It
 * stops at the first item that does not fit the width, and later items are never fetched. The
 * height comes from measuring only the first item, so the layout expects all items to share it.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int spacing;

    public FlowLayoutManager(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0) {
            setMeasuredDimension(getMinimumWidth(), 0);
        } else {
            // Measures only item 0 against the parent spec less padding, then recycles it. Height
            // is its measured height plus vertical margins. Width is the spec's size, or 0 when
            // the spec is UNSPECIFIED.
            View firstView = recycler.getViewForPosition(0);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstView.getLayoutParams();
            int heightSpecWithMarginAndPadding = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height);
            int widthSpecWithMarginAndPadding = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), layoutParams.width);
            firstView.measure(widthSpecWithMarginAndPadding, heightSpecWithMarginAndPadding);
            int height = layoutParams.topMargin + layoutParams.bottomMargin + firstView.getMeasuredHeight();
            int width = View.getDefaultSize(0, widthSpec);
            setMeasuredDimension(width, height);
            recycler.recycleView(firstView);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        // Every attached view is scrapped first, so each layout pass rebuilds the row from
        // position 0.
        detachAndScrapAttachedViews(recycler);

        int offsetX = 0;

        int parentViewWidth = getWidth();

        // Layout all the height determined child views
        for (int i = 0; i < state.getItemCount(); i++){
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);


            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childWidth = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            final int childHeight = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;

            // Example: width 300, spacing 8, items 100 wide land at 0 and 108. Then 216 + 100 =
            // 316 exceeds 300, so the third item is scrapped and the loop ends.
            if (offsetX + childWidth > parentViewWidth) {
                detachAndScrapView(child, recycler);
                break;
            }
            layoutDecoratedWithMargins(child, offsetX, 0,
                    offsetX + childWidth, childHeight);


            offsetX += childWidth + spacing;
        }
    }

}
