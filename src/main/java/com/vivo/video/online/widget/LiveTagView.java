/*
 * Floats a live tag over a separate docker ViewGroup and keeps it beside the first tab of a
 * TabsScrollView. setDockerView must come first: it builds tagContainer, adds it on top of the
 * docker and hides it. setLocation then hooks the tabs' ViewPager so every scroll tick calls
 * updateLocation, which turns the tab's window position into margins and re-adds the container
 * with them. tagContainer's layout params must be RelativeLayout.LayoutParams for those casts to
 * hold.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.online.R;

public class LiveTagView extends FrameLayout {
    private ViewGroup dockerView;
    private FrameLayout tagContainer;
    private int tagLeft;
    private int tagTop;

    public LiveTagView(Context context) {
        this(context, null);
    }

    public LiveTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDockerView(ViewGroup dockerView) {
        // A null docker is ignored, so any earlier docker and tag stay as they were.
        if (dockerView == null) {
            return;
        }

        this.dockerView = dockerView;
        attachTagView();
    }

    /**
     * Any earlier container is detached from its parent before a fresh one is built, so repeated
     * calls leave a single tag on screen; bringToFront puts it above the docker's other children
     * and it starts hidden.
     */
    private void attachTagView() {
        if (tagContainer != null && tagContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) tagContainer.getParent()).removeView(tagContainer);
        }
        tagContainer = new FrameLayout(getContext());
        View tagView = LayoutInflater.from(getContext()).inflate(R.layout.live_text_tag, this, false);
        TextView tagTextView = (TextView) tagView.findViewById(R.id.tv_live_tag);
        tagContainer.addView(tagTextView);

        dockerView.removeView(tagContainer);
        dockerView.addView(tagContainer);
        tagContainer.bringToFront();
        hideTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        // With the docker reference dropped, later layout updates only request layout and no
        // longer re-add the container.
        dockerView = null;
        super.onDetachedFromWindow();
    }

    private void updateTagLayout() {
        if (tagContainer == null) {
            return;
        }

        if (dockerView != null) {
            // Removing and re-adding with the same params pushes the new margins to the docker and
            // puts the tag back as its last child.
            dockerView.removeView(tagContainer);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
            dockerView.addView(tagContainer, layoutParams);
        }
        tagContainer.requestLayout();
    }

    public void setLocation(final TabsScrollView tabsScrollView) {
        if (tabsScrollView == null) {
            return;
        }

        ViewPager viewPager = tabsScrollView.getViewPager();
        if (viewPager != null) {
            // setOnPageChangeListener holds one listener, so this replaces any the pager had; only
            // scroll ticks move the tag, not page selection.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    updateLocation(tabsScrollView);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
        }
        updateTagLayout();
    }

    public void updateLocation(TabsScrollView tabsScrollView) {
        if (tabsScrollView == null) {
            return;
        }
        final TextView tabView = tabsScrollView.getTabTextView(0);
        final int[] location = new int[2];
        tabView.getLocationInWindow(location);
        // A zero in either coordinate is taken as not yet laid out, and the work is deferred to
        // the next global layout; that listener removes itself so it runs once.
        if (location[0] != 0 && location[1] != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
            // The tag starts two thirds across the tab: a tab at x = 40 with width 90 gives 40 +
            // 90 / 1.5 = 100. tagLeft and tagTop keep the same values as the margins.
            layoutParams.leftMargin = (int) (location[0] + tabView.getWidth() / 1.5);
            tagLeft = (int) (location[0] + tabView.getWidth() / 1.5);
            layoutParams.topMargin = location[1];
            tagTop = location[1];
            updateTagLayout();
        } else {
            // 位置尚未确定时，等布局完成后再定位
            tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tabView.getLocationInWindow(location);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
                    layoutParams.leftMargin = (int) (location[0] + tabView.getWidth() / 1.5);
                    tagLeft = (int) (location[0] + tabView.getWidth() / 1.5);
                    layoutParams.topMargin = location[1];
                    tagTop = location[1];
                    updateTagLayout();
                }
            });
        }
    }

    public void hideTag() {
        if (tagContainer != null) {
            tagContainer.setVisibility(GONE);
        }
    }
}
