/*
 * Implements a horizontally scrolling tab strip driven by a ViewPager. setViewPager installs one
 * internal page listener, and populateTabs builds one TextView or ImageButton per adapter page.
 * The internal listener updates the strip on every page event, then forwards the event to an
 * optional outside listener. During a swipe it records the left page and offset, blends the color
 * and scale of the two affected tabs, posts a scroll that keeps the active tab near a fixed x, and
 * invalidates so onDraw can stretch the underline toward the next tab. When the pager goes idle,
 * every tab snaps to its final selected or unselected look. setViewPager must be called, with an
 * adapter already set, before populateTabs.
 */
package com.vivo.browser.feeds.hotnews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.ui.FeedUtils;

public class HotNewsPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Raised by tab clicks before the pager moves: onTabReselected when the clicked tab is already
     * the pager's current item, onTabSelected otherwise.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);

        void onTabSelected(int position);
    }

    /**
     * When the adapter implements this, populateTabs builds image tabs from the returned drawable
     * resource ids instead of text tabs.
     */
    public interface TabIconProvider {
        int getTabIcon(int position);
    }

    /**
     * Applied to tabContainer by setTabPadding; tabPaddingRight also feeds the scrollOffset and
     * tab-distance math.
     */
    private int tabPaddingLeft;
    private int tabPaddingRight;

    private Context context;
    /**
     * The one listener instance given to the pager; all strip updates flow through it before
     * reaching pageChangeListener.
     */
    private final PageChangeListener internalPageListener = new PageChangeListener();

    /**
     * Child index i is the tab for page i, because addTab inserts each view at its page position.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;

    /**
     * Taken from the adapter count in populateTabs; the loops that cast children rely on it
     * matching the container's child count.
     */
    private int tabCount;

    /**
     * Left page of the pair reported by the latest onPageScrolled; onDraw anchors the indicator on
     * this child, and it is kept in the saved instance state.
     */
    private int selectedPosition = 0;
    /**
     * 0 when the offset grew since the previous scroll event, 1 otherwise; getTabCenterOffset uses
     * it to pick the neighbour.
     */
    private int scrollDirection;
    /**
     * Fraction from 0 to 1 of the swipe from selectedPosition toward the next page, as reported by
     * the pager.
     */
    private float positionOffset = 0;

    private Paint indicatorPaint;

    private int indicatorColor = 0;
    private int indicatorHeight = 5;
    /**
     * Read only when tabs are added: a gap on the right of every tab and on the left of every tab
     * except the first.
     */
    private int tabHorizontalMargin = 0;
    /**
     * While true, the posted scroll in onPageScrolled runs even if the pager's current item
     * differs from selectedPosition; the next onPageSelected clears it.
     */
    private boolean chooseFromChannel = false;

    /**
     * Unselected text size in px; its ratio to selectedTextSize sets the scale of unselected tabs.
     */
    private int textSize = 50;
    /**
     * Every text tab is laid out at this size, and smaller sizes are produced by scaling.
     */
    private int selectedTextSize = 50;

    private int selectedTextColor = 0;
    private int unselectedTextColor = 0;

    /**
     * Last x passed to smoothScrollTo, so a repeated request for the same x starts no new scroll.
     */
    private int lastScrollX = 0;
    /**
     * Widens the indicator past the tab content by this many px on each side.
     */
    private int indicatorPadding = 0;
    private int indicatorPaddingBottom = 0;

    public ViewPager.OnPageChangeListener pageChangeListener;

    private RectF indicatorRect;

    /**
     * How far from the strip's left edge the active tab is held while scrolling. It is computed
     * lazily in onDraw; for example, a 1080 px strip, a 200 px first tab and tabPaddingRight 40
     * give 540 - 100 + 20 = 460.
     */
    private int scrollOffset = 0;
    /**
     * False for the first onPageScrolled after each state change, so that event does not
     * auto-scroll; every onPageScrollStateChanged resets it.
     */
    private boolean scrollTracking;
    /**
     * Set by a click that changes the page, so swipe blending stays off while the pager animates
     * to the clicked page; cleared when the pager goes idle.
     */
    private boolean tabClicked = false;

    private LinearLayout.LayoutParams tabLayoutParams;

    private OnTabReselectedListener tabReselectedListener;

    public HotNewsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotNewsPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public HotNewsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        // setWillNotDraw(false) makes onDraw run for the indicator, and setFillViewport stretches
        // the container to at least the strip width.
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        this.context = context;

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The container is the scroll view's only child, and every tab lives inside it.
        addView(tabContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        indicatorRect = new RectF();
        // Defaults come from resources; setTextColors and setIndicatorColor replace them later.
        indicatorColor = this.context.getResources().getColor(R.color.feeds_hot_news_channel_tab_indicator_color);
        selectedTextColor = this.context.getResources().getColor(R.color.feeds_hot_news_channel_tab_text_start_color);
        unselectedTextColor = this.context.getResources().getColor(R.color.feeds_hot_news_channel_tab_indicator_color);

        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * @param matrix indicatorPadding Left&amp;Right
     */
    public void setIndicatorPadding(int matrix) {
        this.indicatorPadding = matrix;
    }

    public void setIndicatorPaddingBottom(int paddingBottom) {
        this.indicatorPaddingBottom = paddingBottom;
    }

    public void setTabLayoutParams(LinearLayout.LayoutParams layoutParams) {
        tabLayoutParams = layoutParams;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // The field is assigned before the adapter check, so a pager with no adapter is still
        // stored when the exception is thrown.
        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // This replaces any listener already on the pager; outside code must use
        // setOnPageChangeListener to receive pager events.
        pager.setOnPageChangeListener(internalPageListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This listener receives each pager event only after the strip has handled it.
        this.pageChangeListener = listener;
    }

    public void populateTabs() {
        // Does nothing until a pager with an adapter has been set.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        // Rebuilds all tabs from scratch, so calling it again after the adapter count changes
        // replaces the old tabs.
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof TabIconProvider) {
                addIconTab(i, ((TabIconProvider) viewPager.getAdapter()).getTabIcon(i));
            } else {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                // A null page title becomes an empty text tab.
                addTextTab(i, title != null ? title.toString() : "");
            }
        }

        // Applies size, color, scale and typeface based on the pager's current item.
        updateTabStyles();
    }

    public void setCurrentItem(int item) {
        // Smooth scrolling lets the pager's scroll callbacks restyle the tabs.
        selectTab(item, true);
    }

    public void selectTab(int position, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        // With smoothScroll false, the tabs jump straight to their final look here instead of
        // waiting for scroll callbacks; every child is cast to TextView.
        if (!smoothScroll) {
            for (int i = 0; i < tabCount; i++) {
                TextView taba = (TextView) tabContainer.getChildAt(i);
                if (i == position) {
                    taba.setTextColor(getBlendedTextColor(1));
                    applyTextScale(1, taba);
                } else {
                    taba.setTextColor(getBlendedTextColor(0));
                    applyTextScale(0, taba);
                }
            }
        }
    }

    private void addTextTab(final int position, String title) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        addTab(position, view);
    }

    private void addIconTab(final int position, int resId) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(resId);
        addTab(position, button);
    }

    /**
     * Counts tabs whose left edge is at or before the strip's measured width, using container
     * coordinates that ignore the current scroll; returns 0 before measurement.
     */
    public int getCurrentVisibleItemsCount() {
        int childCount = tabContainer.getChildCount();
        int containerWidth = getMeasuredWidth();
        if (containerWidth == 0) {
            return 0;
        }
        int currentVisibleItemsCount = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = tabContainer.getChildAt(i);
            int left = childAt.getLeft();
            if (left <= containerWidth) {
                currentVisibleItemsCount++;
            }
        }
        return currentVisibleItemsCount;
    }

    /**
     * The click handler captures position. Tab 0 gets a left margin of 0, and every later tab gets
     * tabHorizontalMargin on both sides, so neighbours end up 2 × margin apart.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A reselect leaves tabClicked unset, because the pager does not scroll to the
                // page it already shows.
                if (viewPager.getCurrentItem() == position) {
                    if (tabReselectedListener != null) {
                        tabReselectedListener.onTabReselected(position);
                    }
                } else {
                    tabClicked = true;
                    if (tabReselectedListener != null) {
                        tabReselectedListener.onTabSelected(position);
                    }
                }
                // Restyles at once, because tabClicked stops onPageScrolled from blending during
                // the coming animation.
                for (int i = 0; i < tabCount; i++) {
                    TextView taba = (TextView) tabContainer.getChildAt(i);
                    if (i == position) {
                        taba.setTextColor(getBlendedTextColor(1));
                        applyTextScale(1, taba);
                    } else {
                        taba.setTextColor(getBlendedTextColor(0));
                        applyTextScale(0, taba);
                    }
                }
                // The pager's scroll callbacks follow this call, and its idle state clears
                // tabClicked.
                viewPager.setCurrentItem(position);
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (position == 0) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = tabHorizontalMargin;
        }
        lp.topMargin = 0;
        lp.rightMargin = tabHorizontalMargin;
        lp.bottomMargin = 0;
        this.tabContainer.addView(tabView, position, lp);
    }

    /**
     * Every text tab gets the selected size, and the unselected ones are then shrunk by
     * applyTextScale; only the current tab gets the primary typeface.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                boolean isCurrentTab = i == viewPager.getCurrentItem();
                if (isCurrentTab) {
                    tab.setTextColor(getBlendedTextColor(1));
                    applyTextScale(1, tab);
                    FeedsTypefaceUtils.applyPrimaryTypeface(tab);
                } else {
                    tab.setTextColor(getBlendedTextColor(0));
                    applyTextScale(0, tab);
                    tab.setTypeface(null);
                }
            }
        }
    }

    /**
     * Target x is the tab's left plus the offset, minus scrollOffset to hold the tab at that
     * distance from the edge. For example, left 600, offset 0 and scrollOffset 460 give 140. The
     * first tab at offset 0 is not shifted, so the strip can rest at its start.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabContainer.getChildAt(tabPosition).getLeft() + positionOffset;

        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // For the first tab, subtracting the container's left padding lets the padding scroll
        // fully into view.
        if (tabPosition == 0)
            newScrollX -= tabContainer.getPaddingLeft();

        // lastScrollX records requests, not the actual scroll, so after the user drags the strip a
        // repeated target is still skipped.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;

            smoothScrollTo(newScrollX, 0);
        }
    }

    public void scrollToStart() {
        // Scrolls back to the first tab; the container's left padding is included in the
        // subtraction for tab 0.
        scrollToTab(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any Throwable raised while drawing is printed instead of propagating out of onDraw.
        try {
            super.onDraw(canvas);
            if (this.isInEditMode() || tabCount == 0) {
                return;
            }

            final int height = getHeight();
            // Recomputed on each draw while it stays 0, so it is set once the first tab has a
            // laid-out width.
            if (scrollOffset == 0) {
                View view = tabContainer.getChildAt(0);

                if (view != null) {
                    scrollOffset =
                            (int) (getWidth() / 2f - view.getWidth() / 2f + tabPaddingRight / 2f);
                }
            }

            indicatorPaint.setColor(indicatorColor);

            // 画下面的游标
            View tabCom = tabContainer.getChildAt(selectedPosition);
            if (tabCom != null) {
                // Base span is the tab's content area between its paddings, widened by
                // indicatorPadding on each side.
                float drawLineLeft = tabCom.getLeft() + tabCom.getPaddingLeft() - indicatorPadding;
                float drawLineRight =
                        tabCom.getRight() - tabCom.getPaddingRight() + indicatorPadding;

                // Interpolation runs only mid-swipe and only when a next tab exists.
                if (this.positionOffset > 0f && selectedPosition < tabCount - 1) {
                    View nextTab = tabContainer.getChildAt(selectedPosition + 1);
                    if (nextTab != null) {
                        final float nextTabRight =
                                nextTab.getRight() - nextTab.getPaddingRight() + indicatorPadding;
                        final float nextTabLeft =
                                nextTab.getLeft() + nextTab.getPaddingLeft() - indicatorPadding;

                        // the right edge moves during the first half of the swipe, the left edge follows afterwards
                        float rightProgress = this.positionOffset * 2;
                        if (rightProgress > 1.0f) {
                            rightProgress = 1.0f;
                        }
                        // Example at offset 0.25: rightProgress is 0.5, so the right edge sits
                        // halfway to nextTabRight and the left edge does not move.
                        drawLineRight = rightProgress * nextTabRight + (1.0f - rightProgress) * drawLineRight;
                        if (drawLineRight >= nextTabRight) {
                            // Example at offset 0.75: the left edge covers (0.75 - 0.5) × 2 = 0.5
                            // of the gap. Because drawLineLeft is rebuilt from the tab each draw,
                            // it reaches nextTabLeft at offset 1 and does not move at exactly 0.5.
                            drawLineLeft += (nextTabLeft - drawLineLeft) * (this.positionOffset - 0.5f) * 2;
                        }
                    }
                }

                // Adding the tab's translationY moves the indicator vertically with the tab, and
                // indicatorPaddingBottom lifts it off the bottom edge.
                float lineTop = height - indicatorHeight + tabCom.getTranslationY() - indicatorPaddingBottom;
                float lineBottom = height + tabCom.getTranslationY() - indicatorPaddingBottom;

                // The indicator fades with the tab by copying its alpha.
                indicatorPaint.setAlpha((int) (255 * tabCom.getAlpha()));
                Log.i("zcc", "drawLineLeft = " + drawLineLeft + " , lineTop = " + lineTop
                        + " , drawLineRight = " + drawLineRight + " , lineBottom = " + lineBottom);

                // Edges are truncated to whole pixels before drawing.
                indicatorRect.left = (int) drawLineLeft;
                indicatorRect.top = (int) lineTop;
                indicatorRect.right = (int) drawLineRight;
                indicatorRect.bottom = (int) lineBottom;

                // Corners are rounded with a 1 dp radius.
                canvas.drawRoundRect(indicatorRect, FeedUtils.dp2px(context, 1.0f), FeedUtils.dp2px(context, 1.0f), indicatorPaint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int getBlendedTextColor(float positionOffset) {
        // Clamped to [0, 1], where 0 gives the unselected color and 1 the selected color.
        positionOffset = Math.min(1f, Math.max(0f, positionOffset));
        return blendColors(positionOffset, unselectedTextColor, selectedTextColor);
    }

    private void applyTextEmphasis(boolean isSelected, TextView tv) {
    }

    /**
     * Scale is ratio + (1 - ratio) × offset, with ratio = textSize / selectedTextSize. For
     * example, sizes 40 and 50 give ratio 0.8, so offsets 0, 0.5 and 1 scale to 0.8, 0.9 and 1.
     */
    private void applyTextScale(float positionOffset, TextView tv) {
        positionOffset = Math.min(1f, Math.max(0f, positionOffset));
        float targetScale = (float) textSize / (float) selectedTextSize;
        float targetScaleInterval = 1f - targetScale;
        tv.setScaleX(1f - targetScaleInterval * (1f - positionOffset));
        tv.setScaleY(1f - targetScaleInterval * (1f - positionOffset));
        if (positionOffset >= 0.5)
            applyTextEmphasis(true, tv);
        else
            applyTextEmphasis(false, tv);
    }

    /**
     * @param position       current tab position
     * @param scrollDirection 0 uses the next tab, otherwise the previous tab
     *
     * @return distance between the centers of the tab and its neighbour
     */
    private float getTabCenterOffset(int position, int scrollDirection) {
        // Distance between the centers of the tab and its neighbour, in integer px with each half
        // truncated. For example, a 200 px tab, a 100 px neighbour and tabPaddingRight 40 give 120
        // + 50 + 20 = 190. With no neighbour, the result is the tab width plus tabPaddingRight.
        int offset;
        View currentTab = tabContainer.getChildAt(position);
        if (currentTab != null) {
            offset = currentTab.getWidth() + tabPaddingRight;
        } else {
            offset = 0;
        }
        if (scrollDirection == 0) {
            position++;
            if (position < tabCount && tabContainer.getChildAt(position) != null) {
                offset = offset / 2 + tabContainer.getChildAt(position).getWidth() / 2
                        + tabPaddingRight / 2;
            }
        } else {
            position--;
            if (position >= 0 && tabContainer.getChildAt(position) != null) {
                offset = offset / 2 + tabContainer.getChildAt(position).getWidth() / 2
                        + tabPaddingRight / 2;
            }
        }
        return offset;
    }

    /**
     * Updates strip state for each pager event, then forwards the event to pageChangeListener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   int positionOffsetPixels) {
            // The pager reports the left page of the visible pair, which can be one less than the
            // page being dragged toward.
            selectedPosition = position;
            // The new offset is compared with the previous one before the field is updated.
            if (positionOffset > HotNewsPagerSlidingTabStrip.this.positionOffset) {
                scrollDirection = 0;
            } else {
                scrollDirection = 1;
            }
            HotNewsPagerSlidingTabStrip.this.positionOffset = positionOffset;
            if (scrollTracking) {
                if (tabContainer.getChildAt(position) != null) {
                    // Posted so the scroll runs after the current dispatch. position and
                    // positionOffset are captured now, while selectedPosition and scrollDirection
                    // are read when the task runs.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Auto-scroll happens only while the pager's current item is the
                                // left page, or during a channel choice.
                                if (viewPager.getCurrentItem() == selectedPosition || chooseFromChannel) {
                                    // Example: offset 0.5 and a center distance of 190 scroll to
                                    // the tab's left + 95, minus scrollOffset.
                                    scrollToTab(position, (int) (positionOffset
                                            * getTabCenterOffset(position, scrollDirection)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                scrollTracking = true;
            }

            // The next tab takes the offset and the current tab takes 1 - offset. At 0.3, the next
            // tab is 30 % of the way to the selected look and the current tab is at 70 %.
            if (!tabClicked) {
                if (tabContainer.getChildCount() > position + 1
                        && tabContainer.getChildAt(position + 1) instanceof TextView) {
                    TextView taba = (TextView) tabContainer.getChildAt(position + 1);
                    taba.setTextColor(getBlendedTextColor(positionOffset));
                    applyTextScale(positionOffset, taba);
                }

                if (tabContainer.getChildCount() > position
                        && tabContainer.getChildAt(position) instanceof TextView) {
                    TextView tabo = (TextView) tabContainer.getChildAt(position);
                    tabo.setTextColor(getBlendedTextColor(1 - positionOffset));
                    applyTextScale(1 - positionOffset, tabo);
                }
            }

            // Triggers onDraw so the indicator follows the new offset.
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager goes idle, the strip snaps to the current page. Styles are reset only
            // if a click did not already set them.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);

                if (!tabClicked) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        if (!(tabContainer.getChildAt(i) instanceof TextView)) {
                            continue;
                        }
                        TextView taba = (TextView) tabContainer.getChildAt(i);

                        if (i != viewPager.getCurrentItem()) {
                            taba.setTextColor(getBlendedTextColor(0));
                            applyTextScale(0, taba);
                        } else {
                            taba.setTextColor(getBlendedTextColor(1));
                            applyTextScale(1, taba);
                        }
                    }
                }
                // Clearing tabClicked here ends click suppression once the animation to the
                // clicked page finishes.
                tabClicked = false;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
            // Reset on every state change, so the first scroll event after a drag starts or
            // settles does not auto-scroll.
            scrollTracking = false;
        }

        @Override
        public void onPageSelected(int position) {
            // Forwards the event first, then restyles the tabs and clears chooseFromChannel.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            updateTabStyles();
            if (chooseFromChannel) {
                chooseFromChannel = false;
            }
        }
    }

    public void setTextColors(int selectedTextColor, int unselectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
        // Restyles existing tabs at once; a nonzero tabCount implies that the pager is set.
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                TextView taba = (TextView) tabContainer.getChildAt(i);
                if (i == viewPager.getCurrentItem()) {
                    taba.setTextColor(getBlendedTextColor(1));
                    applyTextScale(1, taba);
                } else {
                    taba.setTextColor(getBlendedTextColor(0));
                    applyTextScale(0, taba);
                }
            }
        }
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTabPadding(int left, int right) {
        this.tabPaddingLeft = left;
        this.tabPaddingRight = right;
        // Changes the container padding only; a scrollOffset that is already computed keeps its
        // old value.
        tabContainer.setPadding(left, 0, right, 0);
        requestLayout();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        // Restyles at once. setSelectedTextSize does not, so set the selected size before this
        // call or before populateTabs.
        updateTabStyles();
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTabHorizontalMargin(int margin) {
        // addTab reads the margin only when tabs are added, so set it before populateTabs.
        this.tabHorizontalMargin = margin;
        updateTabStyles();
    }

    public void setIsChooseFromChannel(boolean isChooseFromChannel) {
        this.chooseFromChannel = isChooseFromChannel;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state is cast to SavedState without a check. Only selectedPosition is restored; the
        // pager's own page is not.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = selectedPosition;
        return savedState;
    }

    /**
     * Wraps the superclass state and adds the indicator's page index.
     */
    static class SavedState extends BaseSavedState {

        int scrollPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them: superclass state first,
            // then the int.
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }

        /**
         * Required by Parcelable so the framework can rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Interpolates each ARGB channel linearly and truncates toward zero: ratio 0 gives the start
     * color, 1 gives the end color, and a channel going from 0x00 to 0xFF at 0.5 gives 127. Ratios
     * outside 0 to 1 can overflow into neighbouring channels, which is why callers clamp first.
     */
    public int blendColors(float ratio, int colorStart, int colorEnd) {
        int startA = (colorStart >> 24) & 0xff;
        int startR = (colorStart >> 16) & 0xff;
        int startG = (colorStart >> 8) & 0xff;
        int startB = colorStart & 0xff;

        int endA = (colorEnd >> 24) & 0xff;
        int endR = (colorEnd >> 16) & 0xff;
        int endG = (colorEnd >> 8) & 0xff;
        int endB = colorEnd & 0xff;

        return (startA + (int) ((endA - startA) * ratio)) << 24 | (startR + (int) ((endR - startR)
                * ratio)) << 16 | (startG + (int) ((endG - startG) * ratio)) << 8 | (startB
                + (int) (ratio * (endB - startB)));
    }
}
