/*
 * Builds a paged entrance strip inside a RelativeLayout. setupViewPager inflates a ViewPager,
 * gives it an EntrancePagerAdapter and adds it to the container, and addIndicator can lay a dot
 * indicator over it, pinned to the bottom centre. A page-change listener keeps the indicator's
 * current dot in step with the selected page. setEntrances and setMoreEntrances only pass data on
 * to the pager adapter, and they do nothing until setupViewPager has run, so setup must come
 * first.
 */
package com.vivo.video.online.shortvideo.entrancecategory;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.shortvideo.entrancecategory.adapter.EntrancePagerAdapter;
import com.vivo.video.online.shortvideo.entrancecategory.view.IndicatorView;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 * description  异形入口基础ViewPager
 */
public class EntranceViewPagerHelper {

    private ViewPager viewPager;
    /**
     * Stays null unless the constructor is given a RelativeLayout. setupViewPager and addIndicator
     * both add views to it, so any other view type makes them throw NullPointerException.
     */
    private RelativeLayout container;
    private int channelPos;
    private EntrancePagerAdapter pagerAdapter;
    private Context context;
    /**
     * Null until addIndicator runs, and null again after removeIndicator. The page listener checks
     * for null, so paging still works without an indicator.
     */
    private IndicatorView indicatorView;
    private int sourceType;
    private ImageLoadListener imageLoader;

    public EntranceViewPagerHelper(Context context, int channelPos, View container,
                                   ImageLoadListener imageLoader, int sourceType) {
        this.context = context;
        this.channelPos = channelPos;
        this.imageLoader = imageLoader;
        this.sourceType = sourceType;
        if (container instanceof RelativeLayout) {
            this.container = (RelativeLayout) container;
        }

    }

    public void setupViewPager() {
        // Inflated without a parent so that it can be added to the container at the end of this
        // method.
        View view = View.inflate(context, R.layout.tab_entrance_viewpager, null);
        viewPager = view.findViewById(R.id.vp_entrance);
        // eight entrances per page
        pagerAdapter = new EntrancePagerAdapter(context, channelPos,
                imageLoader,sourceType, 8);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.setCurrentIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        container.addView(view);
    }

    public void addIndicator(int count, int normalDrawable, int selectedDrawable, int circleSpace
            , int bottomMargin, int leftPadding,int rightPadding) {
        // IndicatorView takes a dot's width and height (the side paddings), the selected drawable
        // first, the space before each dot and then the count.
        indicatorView = new IndicatorView(context, leftPadding, rightPadding, selectedDrawable, normalDrawable,
                circleSpace, count);
        // Wrap-content layout params aligned to the bottom centre of the container and raised by
        // bottomMargin pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        container.addView(indicatorView, layoutParams);
        // Starts on the first dot, to match the pager's first page.
        indicatorView.setCurrentIndex(0);
    }

    public void setEntrances(List<Entrance> entrances) {
        if (pagerAdapter != null) {
            pagerAdapter.setEntrances(entrances);
        }
        if (viewPager != null) {
            // Jumps back to the first page once the data is replaced, so the pager does not stay
            // on a page index from the old list.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Only stores the list in the adapter. Pages built after this call hand it to their cells,
     * while pages that already exist keep the list they had.
     */
    public void setMoreEntrances(List<Entrance> entrances) {
        if (pagerAdapter != null) {
            pagerAdapter.setMoreEntrances(entrances);
        }
    }

    public IndicatorView getIndicatorView() {
        return indicatorView;
    }

    /**
     * Empties the indicator and clears the field so that page changes stop updating it.
     * addIndicator must run again to show dots.
     */
    public void removeIndicator() {
        if (indicatorView != null) {
            indicatorView.removeAllViews();
            indicatorView = null;
        }
    }
}
