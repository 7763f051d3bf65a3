/*
 * A horizontal bar of BottomBarItem children kept in step with a ViewPager, with a thin line drawn
 * along its top edge. setViewPager checks that the pager's page count equals the number of visible
 * children. It then collects those children in order into items, wires a click listener to each
 * and registers the bar for page changes. Clicks and setCurrentItem only move the pager; the
 * pager's onPageSelected callback then calls selectTab, which swaps tab states, reports the change
 * and notifies the listener. currentIndex is the shared position, counted in items rather than in
 * children.
 */
package com.vivo.news.mainpage.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.R;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.manager.GuideDialogMgr;
import com.vivo.news.hotspot.report.HotSpotReporter;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<BottomBarItem> items;

    private int currentIndex = 0;
    private boolean smoothScroll = false;
    private OnItemSelectedListener itemSelectedListener;
    //底部tab配置
    private int visibleCount;

    private Paint linePaint;
    private int lineColor;


    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Line color comes from index 0 of the BottomBarItem styleable, with
        // R.color.black_alpha_10 as the default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        lineColor = ta.getColor(0, ResourceUtils.getColor(R.color.black_alpha_10));
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        ta.recycle();
        // One pixel of top padding keeps the children below the 1px line that onDraw draws at y =
        // 0.
        setPadding(0,1,0,0);
        items = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, linePaint);
    }

    /**
     * 绑定ViewPager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (checkViewPager()) {
            initTabs();
            // Every tab is force-deselected first, so the tab at currentIndex is the only one left
            // selected.
            for (BottomBarItem tab : items) {
                tab.updateSelected(false, true);
            }
            // On a first call currentIndex still holds its initial 0, so the first visible tab
            // starts selected.
            viewPager.setCurrentItem(currentIndex, smoothScroll);
            items.get(currentIndex).setSelectedStatus(true);
        }
    }

    private void initTabs() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a BottomBarItem, hidden ones included, or this cast throws
            // ClassCastException.
            BottomBarItem childView = (BottomBarItem) getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                items.add(childView);
                // The index in items, not the child index, so it matches the pager page even when
                // a hidden child comes before a visible one.
                childView.setOnClickListener(new TabClickListener(items.size() - 1));
            }
        }
        viewPager.addOnPageChangeListener(this);
    }

    private boolean checkViewPager() {
        if (viewPager == null) {
            throw new IllegalArgumentException("BottomBarLayout, viewpager must be not null");
        } else {
            visibleCount = getVisibleChildCount();
            // For example, four children with one of them GONE need an adapter reporting exactly
            // three pages.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() != visibleCount) {
                throw new IllegalArgumentException("BottomBarLayout, viewpager getAdapter must be not null, or viewpager page num must be "
                        + "equal tabs num");
            } else {
                return true;
            }
        }
    }

    public int getVisibleChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    private void selectTab(int index) {

        // Reselecting the current index just re-applies the selected state and makes no report.
        if (currentIndex == index) {
            items.get(index).setSelectedStatus(true);
        } else {
            getTab(currentIndex).setSelectedStatus(false);
            getTab(index).setSelectedStatus(true);

            // Runs before currentIndex is updated, so it passes the new tab's title first and then
            // the old one's.
            HotSpotReporter.reportTabName(getTab(index).getTabTitle().getText().toString(), getTab(currentIndex).getTabTitle().getText().toString());
        }


        currentIndex = index;
        // The listener is told of every selection, including one for the index that is already
        // current.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(getTab(currentIndex), currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 切换到certain位置
     * @param position
     */
    public void setCurrentItem(int position) {
        // Goes through the pager, so tab state changes only when the pager reports the selection
        // through onPageSelected. setViewPager must have been called first.
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public BottomBarItem getTab(int position) {
        // Throws IndexOutOfBoundsException when position is outside items, for example before
        // setViewPager has filled the list.
        return items.get(position);
    }

    public BottomBarItem getCurrentBottomItem() {
        final int currentItem = getCurrentItem();
        return ListUtils.getItem(items, currentItem);
    }

    private class TabClickListener implements OnClickListener {
        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            HotNewsLog.logInfo("BottomBarLayout", "click index " + index);
            // Clicks are dropped entirely while the guide dialog is showing: no reselect callback
            // and no page change.
            if (GuideDialogMgr.getInstance().isDialogShowing()) {
                return;
            }
            // A click on the current tab raises onItemReselected before the pager call.
            if (currentIndex == index && itemSelectedListener != null) {
                itemSelectedListener.onItemReselected(items.get(index), index);
            }
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomItem, int index);
        void onItemReselected(BottomBarItem bottomItem, int index);
    }
}
