/*
 * Scroller that makes every scroll last scrollDuration milliseconds, 800 by default, whatever
 * duration the caller asks for; attachTo installs it into a ViewPager so page slides use this
 * timing.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Field;

/**
 * Extended Scroller to modify scrolling duration of ViewPager Slide Animation
 */
public class ViewPagerScroller extends Scroller {
    private static final String TAG = "ViewPagerScroller";
    private int scrollDuration = 800; // default scrolling duration
    
    public ViewPagerScroller(Context context) {
        super(context);
    }
    
    @Override
    public void startScroll(int startX, int startY,int dx, int dy, int duration) {
        // The duration argument is ignored in favour of scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
    
    @Override
    public void startScroll(int startX, int startY,int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
    
    /**
     * set viewpager sliding duration
     */
    public void setScrollDuration(int duration){
        // Applies to scrolls started after this call.
        this.scrollDuration = duration;
    }
    
    
    /**
     * attach to viewpager
     */
    public void attachTo(ViewPager viewPager) {
        try {
            // Replaces the ViewPager's private mScroller field by reflection; if the field cannot
            // be set, the error is logged and the pager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        }
        catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

}
