/*
 * Draws a horizontally scrolling row of tabs built from a ViewPager adapter's page titles and
 * keeps it in step with the pager both ways: a tab click moves the pager, and a page change from
 * the pager restyles the tabs and scrolls the selected one toward the centre. Each tab is a
 * FrameLayout whose children are, in order, the title text, the underline and an optional badge,
 * and the getters find them by that index. Layout settings have to be set before buildTabs, since
 * createTab reads them once; colours, sizes and weight are applied afresh by updateTabStates.
 */
package com.vivo.video.online.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of the bound ViewPager. The selected tab gets the selected colour and
 * size and, when enabled, an underline; a tab can carry a badge ({@link NotifyView}).
 */
public class TabsScrollView extends SuperHorizontalScrollView {
    /**
     * Length of the tab switch animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 200;

    public LinearLayout tabContainer;
    /**
     * Index of the selected tab within tabContainer; kept in step by setViewPager's listener,
     * buildTabs and setCurrentItem.
     */
    public int selectPosition;
    /** When set, the next layout scrolls the selected tab into view. */
    public boolean scrollOnLayout;

    private ViewPager viewPager;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    /** Colour of the selected tab's underline; 0 = the selected text colour. */
    private int underLineColor;
    private int defaultTextSize;
    private int selectedTextSize;
    /**
     * When above 0, every tab uses this size whether selected or not.
     */
    private int largeNumberTextSize;
    /**
     * Only whether it is above 0 is read: then the selected tab is bold.
     */
    private float boldValue;
    private boolean allBold;
    private int tabPadding;
    /**
     * -1 means the end margin of a tab's text equals tabPadding.
     */
    private int tabPaddingEnd = -1;
    /**
     * Fixed width of each tab in pixels; 0 lets each tab wrap its text.
     */
    private int childWidth;
    private boolean needUnderLine;
    private boolean needUnderLineAnim;
    private boolean underLineRound;
    private int underLineRoundRadius;
    private int underLineHeight;
    private int underLineBottom;
    private int indicatorPadding;
    private boolean indicatorFixedWidth;
    private int indicatorWidth;

    public TabsScrollView(Context context) {
        this(context, null);
    }

    public TabsScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabsScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(false);
        // Defaults are given in dp and turned into pixels: at density 3, 15 dp gives a 45 px text
        // size and 3 dp gives a 9 px underline.
        float density = context.getResources().getDisplayMetrics().density;
        defaultTextSize = (int) (15 * density);
        selectedTextSize = defaultTextSize;
        underLineHeight = (int) (3 * density);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its content in width, so the row can grow wider than this view and
        // scroll.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether tabs carry a badge; subclasses may switch it off. */
    protected boolean isBadgeLayoutEnabled() {
        return true;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A null pager only clears the binding; tabs that are already built stay.
        if (viewPager == null) {
            return;
        }
        selectPosition = viewPager.getCurrentItem();
        // Page changes, whether made by swiping or by code, restyle the tabs and scroll the new
        // tab into view.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                updateTabStates();
                scrollToTab(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void buildTabs() {
        // Old tabs are dropped first, so with no pager or no adapter the row ends up empty.
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab, so tab indexes still match page indexes.
            tabContainer.addView(createTab(i, title == null ? "" : title));
        }
        selectPosition = viewPager.getCurrentItem();
        updateTabStates();
    }

    private View createTab(final int position, CharSequence title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // A tab as wide as its text starts the text at its start margin (centred, unequal margins
        // would move it past the tab's edge); a tab of a fixed width centres it.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, childWidth > 0 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        textParams.leftMargin = tabPadding;
        // With tabPaddingEnd left at -1, both text margins equal tabPadding.
        textParams.rightMargin = tabPaddingEnd >= 0 ? tabPaddingEnd : tabPadding;
        tab.addView(textView, textParams);

        View indicator = new View(context);
        GradientDrawable line = new GradientDrawable();
        // The colour is fixed when the tab is built, so a later setTabTextColors call doesn't
        // recolour existing underlines.
        line.setColor(underLineColor != 0 ? underLineColor : selectedColor);
        line.setCornerRadius(underLineRound ? underLineRoundRadius : 0);
        indicator.setBackground(line);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                indicatorFixedWidth ? indicatorWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                underLineHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lineParams.bottomMargin = underLineBottom;
        // Without a fixed width, the line spans the tab minus the text margins plus
        // indicatorPadding at each end: with tabPadding 12, no end padding and indicatorPadding 4,
        // it is inset 16 px at both ends, 8 px shorter than a wrapping tab's text.
        if (!indicatorFixedWidth) {
            lineParams.leftMargin = tabPadding + indicatorPadding;
            lineParams.rightMargin = textParams.rightMargin + indicatorPadding;
        }
        // Hidden until updateTabStates shows it for the selected tab.
        indicator.setVisibility(GONE);
        tab.addView(indicator, lineParams);

        // The badge exists only when enabled; getBadge checks the child count for that reason.
        if (isBadgeLayoutEnabled()) {
            NotifyView badge = new NotifyView(context);
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        LinearLayout.LayoutParams tabParams = childWidth > 0
                ? new LinearLayout.LayoutParams(childWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tab.setLayoutParams(tabParams);
        // position is captured when the tab is built, so the tabs need rebuilding when the pages
        // change.
        tab.setOnClickListener(v -> setCurrentItem(position));
        return tab;
    }

    /** Applies colour, size, weight and underline to every tab for the current selection. */
    public void updateTabStates() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            boolean selected = i == selectPosition;
            TextView textView = getTabTextView(i);
            if (textView == null) {
                continue;
            }
            textView.setTextColor(selected ? selectedColor : normalColor);
            // A large number size wins over both the selected and the default size; with it at 0,
            // a selected tab gets selectedTextSize.
            int size = largeNumberTextSize > 0 ? largeNumberTextSize : (selected ? selectedTextSize : defaultTextSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            boolean bold = allBold || (selected && boldValue > 0);
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            View indicator = getIndicator(i);
            if (indicator != null) {
                // The underline shows only when needUnderLine is set and the tab is selected.
                indicator.setVisibility(needUnderLine && selected ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The pager is only asked to move when it shows another page; the tabs are restyled and
     * scrolled either way, so this also works with no pager bound.
     */
    public void setCurrentItem(int position) {
        selectPosition = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabStates();
        scrollToTab(position);
    }

    public TextView getTabTextView(int position) {
        View tab = tabContainer.getChildAt(position);
        // A missing index gives a null child, which fails this check and returns null.
        if (!(tab instanceof FrameLayout)) {
            return null;
        }
        View text = ((FrameLayout) tab).getChildAt(0);
        return text instanceof TextView ? (TextView) text : null;
    }

    private View getIndicator(int position) {
        View tab = tabContainer.getChildAt(position);
        return tab instanceof FrameLayout ? ((FrameLayout) tab).getChildAt(1) : null;
    }

    private NotifyView getBadge(int position) {
        View tab = tabContainer.getChildAt(position);
        // More than two children means createTab added a badge.
        if (tab instanceof FrameLayout && ((FrameLayout) tab).getChildCount() > 2) {
            View badge = ((FrameLayout) tab).getChildAt(2);
            return badge instanceof NotifyView ? (NotifyView) badge : null;
        }
        return null;
    }

    /** Shows the badge of a tab: a number when showNum is set, else a dot; 0 hides it. */
    public void showNotify(int position, boolean showNum, int number) {
        NotifyView badge = getBadge(position);
        // A missing tab, or a tab without a badge, is ignored.
        if (badge == null) {
            return;
        }
        badge.setNotifyNumber(number, showNum);
    }

    /** The badge number of a tab, or 0 when it has no badge. */
    public int getTabNotifyNumber(int position) {
        NotifyView badge = getBadge(position);
        return badge == null ? 0 : badge.getNotifyNumber();
    }

    /** Animates the size change from the old tab to the new one. */
    public void animateTabSwitch(int from, int to) {
        TextView fromView = getTabTextView(from);
        TextView toView = getTabTextView(to);
        // The same tab, or a missing view, gets the final styles at once with no animation.
        if (fromView == null || toView == null || from == to) {
            updateTabStates();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        // Both updaters are driven by one animator and one fraction: the old tab as unselected,
        // the new one as selected.
        animator.addUpdateListener(new TabScrollAnimUpdater(this, fromView,
                (FrameLayout.LayoutParams) fromView.getLayoutParams(), false, 0));
        animator.addUpdateListener(new TabScrollAnimUpdater(this, toView,
                (FrameLayout.LayoutParams) toView.getLayoutParams(), true, 0));
        animator.start();
    }

    void applyScaleAnimation(TextView tabView, FrameLayout.LayoutParams params, boolean isSelected,
                             int offset, ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();
        // Sizes are interpolated linearly: with default 45 px and selected 54 px, fraction 0.5
        // gives 49.5 px for both tabs, one rising and one falling.
        float start = isSelected ? defaultTextSize : selectedTextSize;
        float end = isSelected ? selectedTextSize : defaultTextSize;
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, start + (end - start) * fraction);
        // The top margin moves from 0 to offset; setLayoutParams makes the new margin take effect.
        params.topMargin = (int) (offset * fraction);
        tabView.setLayoutParams(params);
    }

    void applyScaleAndScrollAnimation(TextView tabView, FrameLayout.LayoutParams params, boolean isSelected,
                                      int startPadding, int endPadding, View indicatorView,
                                      ValueAnimator animator) {
        applyScaleAnimation(tabView, params, isSelected, 0, animator);
        float fraction = (float) animator.getAnimatedValue();
        int padding = (int) (startPadding + (endPadding - startPadding) * fraction);
        // Both margins get the same value, replacing any separate tabPaddingEnd: start 12 and end
        // 20 at fraction 0.25 give 14.
        params.leftMargin = padding;
        params.rightMargin = padding;
        tabView.setLayoutParams(params);
        if (indicatorView != null && needUnderLineAnim) {
            // The selected tab's underline widens from 0 to full width while the other one
            // narrows; this runs only when needUnderLineAnim is set.
            indicatorView.setScaleX(isSelected ? fraction : 1f - fraction);
        }
    }

    public void scrollToCurrentTabOnLayout() {
        // Posted so the scroll runs after the pending layout, when tab positions are known;
        // selectPosition is read when the scroll runs.
        post(() -> scrollToTab(selectPosition));
    }

    private void scrollToTab(int position) {
        View tab = tabContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab: with this view 1080 px wide and a tab at 900 that is 200 px wide, the
        // target is 900 − 440 = 460; tabs near the start give negative targets, which are clamped
        // to 0.
        int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollOnLayout) {
            // The flag is cleared first, so one request scrolls on only one layout.
            scrollOnLayout = false;
            scrollToTab(selectPosition);
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        // Unlike the size setters, this restyles the tabs at once.
        updateTabStates();
    }

    public void setDefaultTextSize(int defaultTextSize) {
        // Takes effect at the next updateTabStates call.
        this.defaultTextSize = defaultTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    /** One text size for every tab, used where the tabs show counts. */
    public void setLargeNumberText(int textSize) {
        this.largeNumberTextSize = textSize;
    }

    public void setBoldValue(float boldValue) {
        this.boldValue = boldValue;
    }

    public void setAllBold(boolean allBold) {
        this.allBold = allBold;
    }

    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
    }

    public void setTabPaddingEnd(int tabPaddingEnd) {
        this.tabPaddingEnd = tabPaddingEnd;
    }

    /** Gives every tab 1/count of the view's width. */
    public void setChildWidthbByDivide(int count) {
        if (count > 0) {
            // Uses the screen width, not this view's: 1080 px over 4 tabs gives 270 px each, and a
            // count of 0 or less changes nothing. Rebuilding creates new, hidden badges, so badge
            // numbers shown before are lost.
            childWidth = getResources().getDisplayMetrics().widthPixels / count;
            // tabs built before take the width too (the uploader page builds its tabs first)
            buildTabs();
        }
    }

    public void setUnderLineColor(int underLineColor) {
        // Read by createTab, so it affects only tabs built afterwards, as do the other underline
        // and indicator setters below.
        this.underLineColor = underLineColor;
    }

    public void setNeedUnderLine(boolean needUnderLine) {
        this.needUnderLine = needUnderLine;
    }

    public void setNeedUnderLineAnim(boolean needUnderLineAnim) {
        this.needUnderLineAnim = needUnderLineAnim;
    }

    public void setUnderLineRound(boolean underLineRound) {
        this.underLineRound = underLineRound;
    }

    public void setUnderLineRoundRadius(int underLineRoundRadius) {
        this.underLineRoundRadius = underLineRoundRadius;
    }

    public void setUnderLineHeight(int underLineHeight) {
        this.underLineHeight = underLineHeight;
    }

    public void setUnderLineBottom(int underLineBottom) {
        this.underLineBottom = underLineBottom;
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
    }

    public void setIndicatorFixedWidth(boolean fixed, int width) {
        // With fixed set, the underline is width pixels wide and centred, and indicatorPadding is
        // ignored.
        this.indicatorFixedWidth = fixed;
        this.indicatorWidth = width;
    }

    /** Draws its text at another size, moved up or down by a given offset. */
    public static class LargeNumberSpan extends MetricAffectingSpan {
        private final int textSize;
        private final int offsetX;
        private final int offsetY;

        public LargeNumberSpan(int textSize, int offsetX, int offsetY) {
            this.textSize = textSize;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Measuring uses the same size as drawing, so the line height fits the larger text.
            paint.setTextSize(textSize);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTextSize(textSize);
            // The shift is added, not assigned, so a shift set by another span on the same text is
            // kept.
            paint.baselineShift += offsetY;
        }
    }
}
