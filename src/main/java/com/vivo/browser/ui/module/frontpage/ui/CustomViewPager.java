/*
 * ViewPager for the home-page news tabs. It blocks all paging while recommendations are off, lets
 * its owner turn off touch paging, and lets horizontally scrollable children keep a swipe until
 * they reach their end. Changing page also updates FeedConfigManager and the image loader: a
 * smooth switch to another page marks a refresh as pending and records the target item, while an
 * instant switch clears the image cache and resets both values. setCurrentItem(int) always goes
 * through the smooth path.
 */
package com.vivo.browser.ui.module.frontpage.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.feeds.ui.widget.PullToLeftLinearlayout;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.widget.horizontalmore.HorizontalLoadMoreView;
import com.vivo.content.base.imageloader.ImageLoaderProxy;

/**
 * 首页新闻tab自定义viewpager
 */

public class CustomViewPager extends ViewPager {

    /**
     * Only stored and returned for callers; the pager itself never reads it.
     */
    private int newsScrollState = ViewPager.SCROLL_STATE_DRAGGING;

    /**
     * Only onTouchEvent consults this flag; onInterceptTouchEvent does not.
     */
    private boolean viewPagerCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewsScrollState(int state) {
        newsScrollState = state;
    }

    public int getNewsScrollState() {
        return newsScrollState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!FeedConfigManager.getInstance().isShowRecommendation()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewPagerCanScroll(boolean canScroll){
        viewPagerCanScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any Throwable from ViewPager's touch handling is swallowed, and the event is reported as
        // unhandled.
        try{
            if (!FeedConfigManager.getInstance().isShowRecommendation()) {
                return false;
            }
            if (!viewPagerCanScroll) {
                return false;
            }
            return super.onTouchEvent(ev);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }

    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells ViewPager that the child can scroll, so no page drag starts. A
        // PullToLeftLinearlayout claims the swipe when its content cannot scroll and it is not
        // GONE; a HorizontalLoadMoreView claims it while it is not at its end and is VISIBLE.
        if (v instanceof PullToLeftLinearlayout) {
            final PullToLeftLinearlayout followItemView = (PullToLeftLinearlayout) v;
            if (!followItemView.canContentScroll() && followItemView.getVisibility() != View.GONE) {
                return true;
            }
        }
        if (v instanceof HorizontalLoadMoreView) {
            final HorizontalLoadMoreView followItemView = (HorizontalLoadMoreView) v;
            if (!followItemView.isScrolledToEnd() && followItemView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll) {
            // A smooth switch to the page already shown changes no state.
            if (item != getCurrentItem()) {
                //滑动才执行此逻辑
                //切换时取消图片加载，条件 是否立即切换设置
                if (!SubscribePrefs.isSwitchPageInstant()) {
                    ImageLoaderProxy.getInstance().pause();
                }
                // The target item index is stored as the source type, while the instant branch
                // stores -1.
                FeedConfigManager.getInstance().setPendingRefresh(true);
                FeedConfigManager.getInstance().setSourceType(item);
            }
        } else {
            //非滑动立即重设图片加载
            ImageLoaderProxy.getInstance().clearCache();
            //立即更改当前选中标识
            FeedConfigManager.getInstance().setPendingRefresh(false);
            FeedConfigManager.getInstance().setSourceType(-1);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Defaults to smooth scrolling, so this path pauses image loading unless instant switching
        // is set.
        setCurrentItem(item, true);
    }
}
