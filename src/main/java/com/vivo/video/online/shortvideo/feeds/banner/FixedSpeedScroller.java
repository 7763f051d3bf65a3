/*
 * Makes every ViewPager page animation last a fixed 800 ms by overriding both startScroll variants
 * so they ignore the requested duration. attachTo installs the scroller by reflection into the
 * private mScroller field of ViewPager. If that fails, the error is logged and the pager keeps its
 * own scroller.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Field;

/**
 * title：自定义viewpager的动画时间
 */
public class FixedSpeedScroller extends Scroller {
    //切换速度
    private int duration = 800;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use the default one
        //忽略指定的时间，使用指定时间
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use the default one
        //忽略指定的时间，使用指定时间
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Relies on the support ViewPager keeping its scroller in a field with this exact name.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Logger.e("ViewPagerScroller", e.toString());
        }
    }
}
