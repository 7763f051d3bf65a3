package com.vivo.video.baselibrary.ui.view.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags from a {@link TagAdapter} in flowing rows. A tap selects or unselects a tag and tells the
 * listener. Folded ({@code setShouldUseMax(true, more)}) it shows two rows and a "more" view;
 * expanded it shows all.
 */
public class TagFlowLayout extends FlowLayout {

    /** Folded, at most this many rows show. */
    static final int MAX_FOLDED_LINES = 2;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener tagClickListener;
    private final Set<Integer> selected = new HashSet<>();
    private boolean shouldUseMax;
    private View moreView;
    /** Tags this layout has hidden to fold, and the width they were folded at. */
    private final Set<View> foldedViews = new HashSet<>();
    private int foldedWidth = -1;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        foldedViews.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTagTapped(View view, int position) {
        if (selected.remove(position)) {
            adapter.unSelected(position, view);
        } else {
            selected.add(position);
            adapter.onSelected(position, view);
        }
        if (tagClickListener != null) {
            tagClickListener.onTagClick(view, position, this);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** Folds (true) to two rows with the "more" view shown, or shows every row (false). */
    public void setShouldUseMax(boolean shouldUseMax, View moreView) {
        this.shouldUseMax = shouldUseMax;
        this.moreView = moreView;
        if (moreView != null) {
            moreView.setVisibility(shouldUseMax ? VISIBLE : GONE);
        }
        requestLayout();
    }

    public boolean getShouldUseMax() {
        return shouldUseMax;
    }

    /** Shows every row (true) or folds to two (false). */
    public void setExpanded(boolean expanded, View moreView) {
        setShouldUseMax(!expanded, moreView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (!shouldUseMax || width != foldedWidth) {
            for (View folded : foldedViews) {
                folded.setVisibility(VISIBLE);
            }
            foldedViews.clear();
        }
        if (!foldedViews.isEmpty()) {
            // Already folded at this width: keep the tags and the unfolded row count as they are.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        unfoldedLines = -1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shouldUseMax && getLineNum() > MAX_FOLDED_LINES) {
            int fitting = countFitting(width, MAX_FOLDED_LINES);
            for (int i = fitting; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.setVisibility(GONE);
                    foldedViews.add(child);
                }
            }
            foldedWidth = width;
            int lines = getLineNum();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keep the unfolded row count, so callers can tell that there is more to show.
            restoreLineNum(lines);
        }
    }

    private int unfoldedLines = -1;

    private void restoreLineNum(int lines) {
        unfoldedLines = lines;
    }

    @Override
    public int getLineNum() {
        int measured = super.getLineNum();
        return unfoldedLines > measured ? unfoldedLines : measured;
    }
}
