/*
 * Shows a horizontally scrolling row of text tabs tied to a ViewPager, with a bitmap indicator
 * under the active tab and a mask bitmap that sweeps across it. setViewPager builds one TextView
 * per adapter page and installs an inner page-change listener. That listener records the current
 * position and scroll fraction, blends tab colours and scales, posts scrolls that keep the active
 * tab centred, and forwards each event to an optional external listener. onDraw reads the same
 * position and fraction to place the indicator, computes the centring offset that scrollToTab
 * uses, and keeps requesting redraws while the sweep moves. Tab padding and layout parameters are
 * read when setViewPager creates the tabs, so those setters must be called first.
 */
package com.vivo.content.common.uikit.widget.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.FloatUtils;
import com.vivo.support.browser.utils.BrowserUtils;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private OnTabReselectedListener tabReselectedListener;
    private LinearLayout tabContainer;

    private ViewPager viewPager;
    /**
     * The one listener that setViewPager installs on the ViewPager; every pager callback reaches
     * the strip through it.
     */
    private final PageChangeListener pageListener = new PageChangeListener();
    /**
     * Gets each page event after the strip has handled it. Set it through setOnPageChangeListener,
     * because setViewPager takes over the pager's own listener slot.
     */
    public ViewPager.OnPageChangeListener externalPageListener;

    private int tabCount;
    /**
     * Page index and fraction toward the next page, both from the latest onPageScrolled; onDraw
     * places the indicator from these two values.
     */
    private int currentPosition = 0;        //当前位置
    private float positionOffset = 0;       //当前位置偏移
    private Paint indicatorPaint;
    private int indicatorColor = 0;         //指示器颜色
    private int indicatorHeight = 5;        //指示器高度

    private int tabPaddingLeftRight = 40;   //左右内边距
    /**
     * Tabs are laid out at selectedTextSize and shrunk by the factor textSize/selectedTextSize
     * when unselected, so a selection change only rescales and does not change the text size.
     */
    private int textSize = 50;            //文字大小
    private int selectedTextSize = 50;    //被选中时的文字大小
    private int unselectedTextColor = 0;
    private int selectedTextColor = 0;

    /**
     * Latest window visibility; posted tab scrolls run only while it equals View.VISIBLE.
     */
    private int windowVisibility;

    private int tabPaddingTop;
    private int tabPaddingBottom;
    /**
     * Last x passed to scrollTo, kept so that repeated requests for the same position are skipped.
     */
    private int lastScrollX = 0;            //最后滚动的X位置
    private LinearLayout.LayoutParams tabLayoutParams;
    private ScrollListener scrollListener;
    /**
     * False until the first onPageScrolled after each scroll-state change. That first callback
     * only sets it, and later callbacks post scrolls.
     */
    private boolean scrollPending;
    /**
     * 0 when the page offset grew since the last callback and 1 otherwise; it picks which
     * neighbour getTabWidthAverage pairs with the current tab.
     */
    private int scrollDirection;
    private int indicatorPadding = 0;
    /**
     * Half the strip width minus half the current tab width, refreshed on every draw; subtracting
     * it from a tab's left edge centres that tab.
     */
    private int centerOffset = 0;
    private boolean skipTextColorUpdate = false;
    private boolean indicatorHidden = false;

    // icon
    private Bitmap indicatorIcon, indicatorMaskIcon;
    private Paint maskPaint;
    private Xfermode mMaskXfermode;
    private ValueAnimator fadeAnimator;
    private int iconWidth;
    /**
     * Extra downward shift in px, added to the y of both indicator bitmaps.
     */
    private int baseHeight;
    /**
     * Pixels the sweep advances per frame: the icon width divided by a fixed constant.
     */
    private float indicatorStep;
    /**
     * X of the mask bitmap's right edge during the sweep. The value 0 means it has not been placed
     * yet, and onDraw then starts it at the indicator's left x.
     */
    private float indicatorOffset;


    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
    }

    public interface ScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    public void setTabLayoutParams(LinearLayout.LayoutParams tabLayoutParams) {
        this.tabLayoutParams = tabLayoutParams;
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill-viewport stretches the tab row to at least the strip's width. Drawing must be
        // enabled because the indicator is painted in onDraw.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(containerLp);
        addView(tabContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        // Paddings are stored in px, converted from dp.
        tabPaddingTop = BrowserUtils.dipToPx(getContext(), 8.0f); //顶部UI布局适配
        tabPaddingBottom = BrowserUtils.dipToPx(getContext(), 0.0f);//底部UI布局适配
        // Both bitmaps come from skin drawables, which must be BitmapDrawables; the setSkinChange
        // methods replace them later.
        indicatorIcon = ((BitmapDrawable) SkinDrawables.getDrawable2(R.drawable.tab_indicator_icon)).getBitmap();
        indicatorMaskIcon = ((BitmapDrawable) SkinDrawables.getDrawable2(R.drawable.tab_indicator_mask_icon)).getBitmap();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        iconWidth = indicatorIcon.getWidth();
        baseHeight = 0;
        indicatorStep = iconWidth / 4.7999997f;
        // With SRC_ATOP the mask shows only where the indicator bitmap already has pixels inside
        // the saved layer.
        mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        // The animated values themselves are unused; each update only forces a redraw, so the
        // sweep keeps moving while pages scroll.
        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator.setDuration(550);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PagerSlidingTabStrip.this.postInvalidate();
            }
        });
        this.indicatorColor = this.getResources().getColor(android.R.color.black);
        this.unselectedTextColor = this.getResources().getColor(android.R.color.white);
        this.selectedTextColor = this.getResources().getColor(android.R.color.black);

        // Default per-tab params: width wraps the title and height fills the row. setViewPager
        // gives each tab its own copy.
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener tabReselectedListener) {
        this.tabReselectedListener = tabReselectedListener;
    }

    /**
     * Call this after the adapter is set. The tab count and titles are read once here, so later
     * changes to the adapter are not reflected in the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // This replaces whatever listener was set on the ViewPager through this method. Outside
        // code receives events through externalPageListener.
        viewPager.setOnPageChangeListener(pageListener);

        // One text tab per page, titled with the adapter's page title; a tap selects its page.
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPaddingLeftRight, tabPaddingTop, tabPaddingLeftRight, tabPaddingBottom);
            tab.setOnClickListener(v -> setCurrentItem(position));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(tabLayoutParams));
        }
        // Styles every tab from the pager's current item, so the initial selection shows before
        // any scroll happens.
        updateTextStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.externalPageListener = listener;
    }

    public int getChildViewCount() {
        if (tabContainer == null) {
            return 0;
        }
        return tabContainer.getChildCount();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Target of every tab tap. It always smooth-scrolls the pager, so the colours then follow from
     * the page-change callbacks.
     */
    public void setCurrentItem(int item) {
        selectTab(item, true);
    }

    public void selectTab(final int position, boolean smoothScroll) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position, smoothScroll);
        }
        // With offset 0 the target tab is centred using the centerOffset from the last draw, or
        // scrolled fully left if it is tab 0.
        scrollToTab(position, 0);
        // Without smooth scrolling, the final colours and scales are set here directly instead of
        // being blended through onPageScrolled.
        if (!smoothScroll) {
            for (int i = 0; i < tabCount; i++) {
                TextView tab = (TextView) tabContainer.getChildAt(i);

                if (i == position) {
                    tab.setTextColor(getTextColor(1));
                    applyTextScale(1, tab);
                } else {
                    tab.setTextColor(getTextColor(0));
                    applyTextScale(0, tab);
                }
            }
        }
    }

    /**
     * Counts tabs whose left edge is at or before the measured width, measured from the row's
     * origin and ignoring the scroll position. Example: width 1080 and tab lefts 0, 300, 700, 1100
     * give 3. Returns 0 before the first measure.
     */
    public int getCurrentVisibleItemsCount() {
        int childCount = tabContainer.getChildCount();
        int containerWidth = getMeasuredWidth();

        if (containerWidth == 0) {
            return 0;
        }

        int visibleChild = 0;

        for (int i = 0; i < childCount; i++) {
            View childAt = tabContainer.getChildAt(i);
            if (childAt == null)
                continue;
            if (childAt.getLeft() <= containerWidth) {
                visibleChild++;
            }
        }
        return visibleChild;
    }

    /**
     * The argument is in dp; it is stored in px and added to the indicator y in onDraw.
     */
    public void setmBaseHeigh(int baseHeigh) {
        this.baseHeight = BrowserUtils.dipToPx(getContext(), baseHeigh);
    }

    /**
     * The padding setters take dp and affect only tabs created by a later setViewPager.
     */
    public void setmTextViewPaddingTop(int paddingTop) {
        this.tabPaddingTop = BrowserUtils.dipToPx(getContext(), paddingTop);//顶部UI布局适配
    }

    public void setmTextViewPaddingBottom(int paddingBottom) {
        this.tabPaddingBottom = BrowserUtils.dipToPx(getContext(), paddingBottom);//底部UI布局适配
    }

    /**
     * Every tab gets selectedTextSize; the visible size difference comes from applyTextScale.
     * Reads viewPager, but with tabCount 0 the loop body never runs.
     */
    private void updateTextStyles() {
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                if (i == this.viewPager.getCurrentItem()) {
                    tab.setTextColor(getTextColor(1));
                    applyTextScale(1, tab);
                } else {
                    tab.setTextColor(getTextColor(0));
                    applyTextScale(0, tab);
                }
            }
        }
    }

    /**
     * Scrolls so the tab at tabPosition, moved by positionOffsetPx, ends up centred. Example: a
     * strip 1080 wide and a tab 200 wide give centerOffset 440, so a tab with left 900 scrolls to
     * 460. Out-of-range positions and an empty strip are ignored.
     */
    private void scrollToTab(int tabPosition, int positionOffsetPx) {
        if (tabCount == 0 || tabPosition >= tabContainer.getChildCount())
            return;
        final View selectedChild = tabContainer.getChildAt(tabPosition);
        int newScrollX = selectedChild.getLeft() + positionOffsetPx;
        if (tabPosition > 0 || positionOffsetPx > 0) {
            newScrollX -= centerOffset;
        }
        // Tab 0's left already includes the row's left padding, so subtracting it gives scroll 0
        // when there is no offset.
        if (tabPosition == 0) {
            newScrollX -= tabContainer.getPaddingLeft();
        }
        // Skipping an unchanged target avoids a scrollTo call for each repeated page callback.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            this.scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole draw is wrapped, so any failure is printed instead of propagating out of the
        // draw pass.
        try {
            super.onDraw(canvas);
            if (isInEditMode() || tabCount == 0) {
                return;
            }
            final View currentTab = tabContainer.getChildAt(this.currentPosition);
            if (currentTab != null) {
                // centerOffset is computed here, so scrollToTab centres using tab widths from the
                // previous frame.
                centerOffset = (int) ((getWidth() / 2.0f) - (currentTab.getWidth() / 2.0f));
            }
            final int height = getHeight();
            indicatorPaint.setColor(indicatorColor);

            final View currentChild = tabContainer.getChildAt(this.currentPosition);
            if (currentChild != null) {
                // The indicator span is the tab's text area inside its padding, widened by
                // indicatorPadding on each side.
                float lineLeft = (currentChild.getLeft() + currentChild.getPaddingLeft()) - indicatorPadding;
                float lineRight = (currentChild.getRight() - currentChild.getPaddingRight()) + indicatorPadding;
                // Left x that centres the indicator bitmap under the span.
                float iconStartX = (lineRight + lineLeft - indicatorIcon.getWidth()) / 2.0f;
                if (this.indicatorOffset == 0.0f) {
                    this.indicatorOffset = iconStartX;
                }
                // while scrolling, move the indicator toward the next tab
                if (positionOffset > 0 && currentPosition < tabCount - 1) {
                    final View nextChild = tabContainer.getChildAt(currentPosition + 1);
                    if (nextChild != null) {
                        float nextLineRight = (nextChild.getRight() - nextChild.getPaddingRight()) + indicatorPadding;
                        float nextLineLeft = (nextChild.getLeft() + nextChild.getPaddingLeft()) - indicatorPadding;
                        // The right edge moves during the first half of the swipe and the left
                        // edge during the second half. At offset 0.25, percent is 0.5, so
                        // lineRight is midway to the next tab's right while lineLeft stays put. At
                        // 0.75, lineRight has arrived and lineLeft has moved half way.
                        final float percent = positionOffset * 2.0f;
                        final float clampPercent = (percent > 1.0f) ? 1.0f : percent;
                        // blend offsets between two tabs
                        lineRight = (lineRight * (1.0f - clampPercent)) + (clampPercent * nextLineRight);
                        lineLeft = (lineRight >= nextLineRight) ? (lineLeft + ((positionOffset - 0.5f) * 2.0f) * (nextLineLeft - lineLeft)) : lineLeft;

                        iconStartX = (lineRight + lineLeft - indicatorIcon.getWidth()) / 2.0f;
                        // During a swipe the sweep is pinned to the indicator's start, so it
                        // restarts from there once the swipe stops.
                        indicatorOffset = iconStartX;
                    }
                }

                if (!indicatorHidden) {
                    // The indicator sits on the view's bottom edge and follows the tab's vertical
                    // translation. The mask is raised by the average of the two bitmap heights.
                    float indicatorY = (height - indicatorIcon.getHeight()) + currentChild.getTranslationY();
                    float maskIndicatorY = (height - (indicatorIcon.getHeight() + indicatorMaskIcon.getHeight()) / 2) + currentChild.getTranslationY();
                    // Off-screen layer, so that SRC_ATOP combines the mask with the indicator
                    // alone; which overload is used depends on the platform level.
                    int saved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(null, null)
                            : canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(indicatorIcon, iconStartX - 2, indicatorY + baseHeight, maskPaint);

                    maskPaint.setXfermode(mMaskXfermode);
                    // In night mode the sweep mask is skipped and only the plain indicator is
                    // drawn.
                    if (!SkinModeUtils.isNightMode()) {
                        // The mask's right edge sits at indicatorOffset.
                        canvas.drawBitmap(indicatorMaskIcon, indicatorOffset - indicatorMaskIcon.getWidth(), (maskIndicatorY + baseHeight), maskPaint);
                    }
                    // Clearing the xfermode lets the next frame draw the indicator itself
                    // normally.
                    maskPaint.setXfermode(null);
                    canvas.restoreToCount(saved);

                    // Moves the sweep one step per frame until the mask has passed the span's
                    // right edge plus one mask width and the tab padding; after that, redraws stop
                    // being requested from here.
                    if (this.indicatorOffset < lineRight + indicatorMaskIcon.getWidth() + tabPaddingLeftRight) {
                        this.indicatorOffset += indicatorStep;//导航线流动速度
                        postInvalidate();
                    }
                }
            }

            Rect rect = new Rect(getScrollX(), 0, getScrollX() + getWidth() - tabContainer.getPaddingRight(), getHeight());
            canvas.clipRect(rect);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After clamping, a fraction of 0 gives the unselected colour and 1 gives the selected colour;
     * values in between are blended by blendColors.
     */
    private int getTextColor(float selectedFraction) {
        return blendColors(Math.min(1, Math.max(0, selectedFraction)), unselectedTextColor, selectedTextColor);
    }

    private void applyTextScale(float selectedFraction, TextView textView) {
        selectedFraction = Math.min(1, Math.max(0, selectedFraction));
        // Interpolates from textSize/selectedTextSize up to 1. With sizes 40 and 50, fraction 0
        // gives 0.8, fraction 0.5 gives 0.9 and fraction 1 gives 1.
        float scale = 1 - ((1 - ((float) textSize / (float) selectedTextSize)) * (1 - selectedFraction));
        textView.setScaleX(scale);
        textView.setScaleY(scale);
        // A fraction of at least 0.5 counts as selected for setTextSelected.
        if (selectedFraction >= 0.5) {
            setTextSelected(true, textView);
        } else {
            setTextSelected(false, textView);
        }
    }

    private void setTextSelected(boolean selected, TextView textView) {
    }

    /**
     * Turns pager callbacks into strip state, tab styling and scrolling, then forwards each event
     * to externalPageListener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
            // Ignores callbacks that repeat the same position with an offset difference that
            // FloatUtils.isNearZero accepts.
            if (PagerSlidingTabStrip.this.currentPosition != position || !FloatUtils.isNearZero((PagerSlidingTabStrip.this.positionOffset - positionOffset))) {
                if (positionOffset > PagerSlidingTabStrip.this.positionOffset) {
                    PagerSlidingTabStrip.this.scrollDirection = 0;
                } else {
                    PagerSlidingTabStrip.this.scrollDirection = 1;
                }
                PagerSlidingTabStrip.this.currentPosition = position;
                PagerSlidingTabStrip.this.positionOffset = positionOffset;

                if (PagerSlidingTabStrip.this.scrollPending) {
                    if (PagerSlidingTabStrip.this.tabContainer.getChildAt(position) != null) {
                        // The scroll is posted, so it runs later on the UI thread with the
                        // position and offset captured now.
                        PagerSlidingTabStrip.this.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (windowVisibility == View.VISIBLE) {
                                        // Scroll distance is the offset times the distance between
                                        // the two tab centres given by getTabWidthAverage.
                                        PagerSlidingTabStrip.this.scrollToTab(position, (int) (positionOffset * PagerSlidingTabStrip.this.getTabWidthAverage(position, PagerSlidingTabStrip.this.scrollDirection)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    PagerSlidingTabStrip.this.scrollPending = true;
                }
                // The next tab takes the offset as its selected fraction and the current tab takes
                // the remainder. At 0.3 the next tab is 30% of the way to the selected colour and
                // scale, and the current tab is at 70%.
                if (!PagerSlidingTabStrip.this.skipTextColorUpdate) {
                    if (PagerSlidingTabStrip.this.tabContainer.getChildCount() > position + 1) {
                        View nextTextView = PagerSlidingTabStrip.this.tabContainer.getChildAt(position + 1);
                        if (nextTextView instanceof TextView) {
                            TextView tab = (TextView) nextTextView;
                            tab.setTextColor(PagerSlidingTabStrip.this.getTextColor(positionOffset));
                            PagerSlidingTabStrip.this.applyTextScale(positionOffset, tab);
                        }
                    }
                    if (PagerSlidingTabStrip.this.tabContainer.getChildCount() > position) {
                        View textView = PagerSlidingTabStrip.this.tabContainer.getChildAt(position);
                        if (textView instanceof TextView) {
                            TextView textView2 = (TextView) textView;
                            textView2.setTextColor(PagerSlidingTabStrip.this.getTextColor(1.0f - positionOffset));
                            PagerSlidingTabStrip.this.applyTextScale(1.0f - positionOffset, textView2);
                        }
                    }
                }

                // Starting the animator drives redraws for the indicator sweep during the swipe;
                // onPageSelected ends it.
                if (fadeAnimator != null && !fadeAnimator.isRunning()) {
                    fadeAnimator.start();
                }

                if (PagerSlidingTabStrip.this.externalPageListener != null) {
                    PagerSlidingTabStrip.this.externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager's idle state. Tabs snap to fully selected or fully unselected,
            // replacing any blend left by the last partial offset.
            if (state == 0) {
                if (!PagerSlidingTabStrip.this.skipTextColorUpdate) {
                    for (int i = 0; i < PagerSlidingTabStrip.this.tabContainer.getChildCount(); i++) {
                        View textView = PagerSlidingTabStrip.this.tabContainer.getChildAt(i);
                        if (textView instanceof TextView) {
                            TextView tab = (TextView) textView;
                            if (i != PagerSlidingTabStrip.this.viewPager.getCurrentItem()) {
                                tab.setTextColor(PagerSlidingTabStrip.this.getTextColor(0));
                                PagerSlidingTabStrip.this.applyTextScale(0, tab);
                            } else {
                                tab.setTextColor(PagerSlidingTabStrip.this.getTextColor(1));
                                PagerSlidingTabStrip.this.applyTextScale(1, tab);
                            }
                        }
                    }
                }
                PagerSlidingTabStrip.this.skipTextColorUpdate = false;
            }
            if (PagerSlidingTabStrip.this.externalPageListener != null) {
                PagerSlidingTabStrip.this.externalPageListener.onPageScrollStateChanged(state);
            }
            // Clears scrollPending on every state change, so the first onPageScrolled afterwards
            // only sets it again and does not scroll.
            PagerSlidingTabStrip.this.scrollPending = false;
        }

        @Override
        public void onPageSelected(int position) {
            if (fadeAnimator != null) {
                // end() jumps the animator to its final value and stops its redraw updates.
                fadeAnimator.end();
            }
            if (PagerSlidingTabStrip.this.externalPageListener != null) {
                PagerSlidingTabStrip.this.externalPageListener.onPageSelected(position);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.windowVisibility = visibility;
    }

    /**
     * Distance between the centres of the current tab and its neighbour: the next tab when
     * direction is 0, the previous tab otherwise. Example: widths 200 and 300 give 100 + 150 =
     * 250. With no neighbour it falls back to the current tab's full width, or 0 if that tab is
     * missing.
     */
    private float getTabWidthAverage(int position, int direction) {
        int tabWidth = 0;
        View currentTab = this.tabContainer.getChildAt(position);
        if (currentTab != null) {
            tabWidth = this.tabContainer.getChildAt(position).getWidth();
        }
        if (direction == 0) {
            if (position + 1 < this.tabCount) {
                View nextTab = this.tabContainer.getChildAt(position + 1);
                if (nextTab != null) {
                    // Halves use integer division, so each odd width loses half a pixel.
                    tabWidth = (tabWidth / 2) + (this.tabContainer.getChildAt(position + 1).getWidth() / 2);
                }
            }
        } else if (position - 1 >= 0) {
            View nextTab = this.tabContainer.getChildAt(position - 1);
            if (nextTab != null) {
                tabWidth = (tabWidth / 2) + (this.tabContainer.getChildAt(position - 1).getWidth() / 2);
            }
        }
        return (float) tabWidth;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    /**
     * Unselected size, applied through the scale textSize/selectedTextSize; existing tabs are
     * restyled at once.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTextStyles();
    }

    /**
     * Non-positive values fall back to 50 px. Tabs pick up the new size on the next
     * updateTextStyles call.
     */
    public void setSelectedTextSize(int textSizePx) {
        if (textSizePx <= 0) {
            this.selectedTextSize = 50;
        } else {
            this.selectedTextSize = textSizePx;
        }
    }

    public int getTextSize() {
        return this.textSize;
    }

    /**
     * Tabs created by setViewPager use this value; onDraw also uses it to extend how far the sweep
     * runs.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        updateTextStyles();
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }


    /**
     * Carries currentPosition across a state save. It is written after the superclass state and
     * read back in that same order.
     */
    static class SavedState extends BaseSavedState {
        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.savedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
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

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState; it restores the indicator's page
        // index and requests a layout.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = this.currentPosition;
        return savedState;
    }

    public void setSkinChangeToBaseImg(Drawable indicatorIcon2) {
        // Replaces the indicator bitmap for a skin change; the drawable must be a BitmapDrawable.
        this.indicatorIcon = ((BitmapDrawable) indicatorIcon2).getBitmap();
    }

    public void setSkinChangeToMaskImg(Drawable indicatorMaskIcon2) {
        this.indicatorMaskIcon = ((BitmapDrawable) indicatorMaskIcon2).getBitmap();
    }

    /**
     * 颜色渐变效果
     *
     * @param ratio  颜色变化的百分比 范围{0-1}
     * @param color1 渐变颜色1，0%-100%变化
     * @param color2 渐变颜色2，0%-100%变化
     */
    public int blendColors(float ratio, int color1, int color2) {
        int a1 = (color1 >> 24) & 0xff; //透明度
        int r1 = (color1 >> 16) & 0xff; //RGB 红色
        int g1 = (color1 >> 8) & 0xff;  //RGB 绿色
        int b1 = color1 & 0xff;         //RGB 蓝色

        int a2 = (color2 >> 24) & 0xff;
        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = color2 & 0xff;

        // Each channel moves linearly from color1 to color2, truncated toward zero. Blending
        // opaque white into opaque black at 0.5 gives 255 + (int)(-127.5) = 128 per colour
        // channel, so the result is 0xFF808080.
        int alpha = a1 + (int) ((a2 - a1) * ratio);
        int red = r1 + (int) ((r2 - r1) * ratio);
        int green = g1 + (int) ((g2 - g1) * ratio);
        int blue = b1 + (int) ((b2 - b1) * ratio);

        // Channels stay within 0 to 255 only for ratios between 0 and 1, which getTextColor
        // guarantees by clamping.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public interface OnTabReselectedListener {
    }
}
