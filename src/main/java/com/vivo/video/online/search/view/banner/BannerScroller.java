/*
 * Scroller that makes every ViewPager scroll it drives last a fixed 800 ms, installed by
 * reflection.
 */
package com.vivo.video.online.search.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Field;

public class BannerScroller extends Scroller {

    //修改此处的值修改滚动速度
    private int scrollDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    /**
     * The duration argument is ignored in favour of scrollDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * Replaces ViewPager's private mScroller field. If the field is missing or inaccessible, the
     * error is logged and the pager keeps its own scroller.
     */
    public void attachToPager(ViewPager viewPager) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (Exception e) {
            Logger.e("ViewPagerScroller", e.toString());
        }
    }
}
